/*
 * Shows an order ID, received in the "ORDERID" extra, both as text and as a QR code image.
 * onCreate shows the progress bar and then posts a task that calls TextToImageEncode. That task
 * puts the returned bitmap in the image view and hides the bar. TextToImageEncode asks ZXing for a
 * 500 by 500 QR matrix and paints each module black or white into an ARGB bitmap.
 */
package com.alravel.miniindiarestaurant.qrCode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeGenerateActivity extends AppCompatActivity {
    ImageView imageView;
    TextView tv_qr_orderid;
    /**
     * Stays null when the activity is started without extras, yet it is still displayed and
     * encoded.
     */
    String strORDERID;
    Bitmap bitmap;
    private ProgressBar progressBar;
    /**
     * Requested width and height in pixels of the QR matrix, and also the row stride passed to
     * setPixels.
     */
    public final static int QRcodeWidth = 500 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_generate);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            strORDERID = b.getString("ORDERID");
        }
        imageView=findViewById(R.id.imageView);
        tv_qr_orderid=findViewById(R.id.tv_qr_orderid);
        tv_qr_orderid.setText(strORDERID);
        progressBar = findViewById(R.id.progress_loader);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.VISIBLE);
        // The Handler posts to the main thread's looper, so encoding runs on the UI thread about
        // 80 ms later, after onCreate has returned and the visible progress bar can be drawn.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    bitmap = TextToImageEncode(strORDERID);
                    imageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }, 80);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null when ZXing rejects the content with IllegalArgumentException, which leaves the
     * image view cleared. A WriterException is passed on to the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The hints are null, so ZXing's defaults apply.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );
        } catch (IllegalArgumentException e) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major buffer: a 500 by 500 matrix gives 250,000 colours, and module (x, y) goes to
        // index y * width + x.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
