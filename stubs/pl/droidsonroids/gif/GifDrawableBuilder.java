// Stand-in for the GIF library's builder: decodes the first frame through Android's BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawableBuilder {
	private byte[] bytes;

	public GifDrawableBuilder from(byte[] bytes) {
		this.bytes = bytes;
		return this;
	}

	/**
	 * Returns a still BitmapDrawable, where the library's builder returns its animated
	 * GifDrawable.
	 */
	public Drawable build() throws IOException {
		Bitmap bitmap = new String(bytes, "ISO-8859-1").startsWith("GIF8") ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
		if (bitmap == null) {
			throw new IOException("not a GIF");
		}
		return new BitmapDrawable(bitmap);
	}
}
