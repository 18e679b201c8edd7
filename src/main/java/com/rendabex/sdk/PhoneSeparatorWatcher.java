/*
 * Guards input so each comma-separated number stops at eleven characters. beforeTextChanged
 * records the edit's start and inserted length and decides whether the cursor sits right after a
 * full number. onTextChanged notes whether the new last character is a comma. afterTextChanged
 * then deletes the inserted range unless it was that comma. The fields carry state across
 * TextWatcher's before, on and after order.
 */
package com.rendabex.sdk;

import android.text.Editable;
import android.text.TextWatcher;

// Keeps each comma-separated number at 11 characters: extra input is removed unless it is the separator.
final class PhoneSeparatorWatcher implements TextWatcher {
	private char	lastChar;
	private char	PHONE_SEPARATOR	= ',';
	private int		SEPERATOR_POS	= 11;
	private int		START_POS		= 0;
	private int		COUNT			= 0;
	private boolean	deleting		= false;
	private boolean	deletedSeparator = false;
	
    PhoneSeparatorWatcher(ShareSmsPage shareSmsPage) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	int length = s.length();
        if (length > 0) {
         	lastChar = s.charAt(length - 1);
        	if (deleting && before == 0) {
        		deletedSeparator = (lastChar == PHONE_SEPARATOR);
        	}
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    	if(deleting && !deletedSeparator) {
			s.delete(START_POS, START_POS + COUNT);
		}
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		START_POS = start;
		COUNT = after;
    	deletedSeparator = false;
    	// start of the number currently being typed
    	int separatorPos;
    	// Example: after eleven digits, a comma and eleven more digits, typing at 23 gives
    	// lastIndexOf(',', 22) = 11, plus 1 is 12, and 23 - 12 = 11 sets deleting. With eleven
    	// digits alone, typing at 11 uses indexOf: -1 + 1 = 0, 11 - 0 = 11.
    	if(start > SEPERATOR_POS + 1) {
    		separatorPos = s.toString().lastIndexOf(PHONE_SEPARATOR, start - 1) + 1;
    	} else {
    		separatorPos = s.toString().indexOf(PHONE_SEPARATOR, 0) + 1;
    	}
    	if(start != 0 && separatorPos != -1 && (start - separatorPos) == SEPERATOR_POS) {
    		deleting = true;
    	} else {
    		deleting = false;
    	}
    }
}
