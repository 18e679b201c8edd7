/*
 * Draws a bitmap stretched into a w×h box at (x, y), rotated about the box centre, leaving the
 * canvas state unchanged afterwards.
 */
package newgame.main.Cynos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Tools {
	// 画图片到(x,y)，大小w*h，以中心旋转jiaodu度
	public static void drawImage2(Canvas g, Bitmap img, float x, float y, int w, int h, int jiaodu, Paint p) {
		g.save();
		g.rotate(jiaodu, x + w / 2f, y + h / 2f);
		g.drawBitmap(img, null, new RectF(x, y, x + w, y + h), p);
		g.restore();
	}
}
