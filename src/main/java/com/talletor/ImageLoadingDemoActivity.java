/*
 * Shows one fixed remote image. onCreate finds the ImageView and starts an AsyncTask that
 * downloads and decodes the bitmap off the main thread. The task then sets the bitmap and makes
 * the view visible on the main thread. A download or decode error is logged and yields a null
 * bitmap.
 */
package com.talletor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bobrewardz.R;

import java.io.InputStream;
import java.net.URL;

import mpoint.com.mpointintegration.networking.CommonApplication;

public class ImageLoadingDemoActivity extends AppCompatActivity {

	private ImageView imageView;
    public ImageLoadingDemoActivity() {
		// The returned loader is not kept.
		CommonApplication.getInstance().getImageLoader();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_loading_demo);
		imageView = (ImageView) findViewById(R.id.imageview);
		new ImageLoadingTask(imageView).execute("https://cdn.example/e-cards/festival/Baisakhi.png"); 
		 
	}
	public final class ImageLoadingTask extends AsyncTask<String, Void, Bitmap>{
		private ImageView imageView;
		public ImageLoadingTask(ImageView imageView) {
			this.imageView = imageView;
		}
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected final Bitmap doInBackground(String... params) {
			 Bitmap map = downloadBitmap(params);
			 return map;
		}
		
		private android.graphics.Bitmap downloadBitmap(String... params) {
			// At least one URL must be passed; params[0] is read outside the try, so an empty call
			// throws instead of returning null.
			String imageUrl = params[0];
			Bitmap bitmap = null;
			try 
			{
				URL url = new URL(imageUrl);
				InputStream stream = url.openStream();
				try {
					// decodeStream returns null for bytes it cannot decode, and the finally block
					// closes the stream in either case.
					bitmap = BitmapFactory.decodeStream(stream);
				} finally {
					stream.close();
				}
			} catch (Exception e) { 
				Log.e("Error", String.valueOf(e.getMessage())); 
				e.printStackTrace(); 
			}
			return bitmap;
		}
		@Override
		protected final void onPostExecute(Bitmap result) {
			// A null result clears the image, yet the view is still made visible.
			imageView.setImageBitmap(result);
			imageView.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
		
	}
}
