/*
 * Keeps a list of text records in one SQLite table named after the store, in a database file of
 * the same name plus .db, and addresses records by 1-based position rather than by row id. Every
 * operation reopens the writable database and closes it in its finally block, so no connection
 * stays open between calls. valueNums caches the row count and bounds every position check. The
 * helper's onCreate only logs, so createTable must run before the first read or write on a new
 * store.
 */
package com.sydatro.tom.pkdzjsw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

public class RecordStore
{

	public final int VERSION=1;
	public final String ID="id";
	public final String TEXT="text";
	
	public final String TABLE_NAME;
	public final String DATABASE_NAME;
	/** Where clause for the row at a 1-based position, its offset (position-1) the one parameter. */
	private final String AT_POSITION;
	
	final class Sql extends SQLiteOpenHelper
	{      
        public Sql(Context context, String name, int version) 
        {
            super(context, name, null, version);              
             
             System.out.println("RecordStore.Sql.Sql()://"+name+"   ,   "+version);
        }
        
        @Override
        public void onCreate(SQLiteDatabase _db) 
        {
             System.out.println("RecordStore.Sql.onCreate()");
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) 
        {
             System.out.println("RecordStore.Sql.onUpgrade()");
        }
	}

	private Sql sql=null;
	private SQLiteDatabase database;
	/**
	 * Number of rows; read from the table when the store opens, and bounds every id check.
	 */
	private int valueNums=0;
	
	public RecordStore(Context context, String recordStoreName)
	{
		if(context==null || recordStoreName==null || recordStoreName.equals(""))
		{
			throw new NullPointerException("RecordStore.RecordStore()");
		}
		
		TABLE_NAME=recordStoreName;
		DATABASE_NAME=TABLE_NAME+".db";
		// With row ids 3, 7 and 9 and position 2, the offset is 1 and the subquery selects id 7,
		// so gaps left by deletions do not shift positions.
		AT_POSITION=ID+"=(SELECT "+ID+" FROM "+TABLE_NAME+" LIMIT 1 OFFSET ?)";
		
		sql=new Sql(context, DATABASE_NAME, VERSION);
		database=sql.getWritableDatabase();
		// A failed count here leaves valueNums at 0, so every position check rejects ids until
		// rows are added.
		try
		{
			valueNums=getValues().length;
		}
		catch (Exception e)
		{
			// no table yet: createTable comes first
		}
	}
	
	public void addValue(String value) throws Exception
	{
		if(value==null || value.equals(""))
		{
			throw new NullPointerException("RecordStore.addValue()");
		}
		
		try
		{
			database=sql.getWritableDatabase();
			
			ContentValues cv=new ContentValues();
			cv.put(TEXT, value);
			
			database.insert(TABLE_NAME, null, cv);
			
			valueNums++;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
	}
	
	public void deleteValue(int id) throws Exception
	{
		if(id<1 || id>valueNums)
		{
			throw new ArrayIndexOutOfBoundsException("RecordStore.deleteValue() : "+id);
		}
		
		try
		{
			database=sql.getWritableDatabase();
			
			// id is a 1-based position, as in getValue.
			database.delete(TABLE_NAME, AT_POSITION, new String[] { String.valueOf(id-1) });
			
			// Keeps the cached count in step with the table, so later position checks match the
			// smaller table.
			valueNums--;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
	}
	
	public void editValue(String value,int id) throws Exception
	{
		if(id<1 || id>valueNums)
		{
			throw new ArrayIndexOutOfBoundsException("RecordStore.editValue() : "+id);
		}
		try
		{
			database=sql.getWritableDatabase();
			
			ContentValues cv=new ContentValues();
			cv.put(TEXT, value);
			
			database.update(TABLE_NAME, cv, AT_POSITION, new String[] { String.valueOf(id-1) });
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
	}
	
	public void deleteTable() throws Exception
	{
		try
		{
			database=sql.getWritableDatabase();
			// Once the table is dropped, createTable must run again before any other call.
			database.execSQL("DROP TABLE "+TABLE_NAME);
			
			valueNums=0;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
		
	}
	
	public void createTable() throws Exception
	{
		try
		{
			database=sql.getWritableDatabase();
			
			// id comes first and text second, which is why getValues reads column index 1.
			String sqlText="CREATE TABLE "+TABLE_NAME+"("
			+ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+TEXT+" text "
			+");";
			
			database.execSQL(sqlText);
			
			valueNums=0;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
	}
	
	public String getValue(int id) throws Exception
	{
		if(id<1 || id>valueNums)
		{
			throw new ArrayIndexOutOfBoundsException("RecordStore.getValue() : "+id);
		}
		
		// Reads every row and picks one by position, so each lookup costs a full table read.
		String [] _value=getValues();
		
		// Guards against valueNums being larger than the number of rows actually read, returning
		// null instead of indexing past the array.
		if(id<_value.length+1)
		{
			return _value[id-1];
		}
		
		return null;
	}
	
	public String[] getValues() throws Exception
	{
		String[] result;
		
		try
		{
			database=sql.getWritableDatabase();
			
			String sqlText="SELECT * FROM "+TABLE_NAME;
			
			Cursor cur=database.rawQuery(sqlText, null);
			
			Vector dataTemp=new Vector();  
			
			if(cur != null)
			{ 
				while (cur.moveToNext())
				{
					dataTemp.add(cur.getString(1));
				} 
				cur.close();
			}
			
			result=new String[dataTemp.size()];
			dataTemp.copyInto(result);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			database.close();
		}
		
		return result;
	}
	
	/**
	 * Returns the cached count, not the result of a fresh query.
	 */
	public int getValueNum()
	{
		return valueNums;
	}

}
