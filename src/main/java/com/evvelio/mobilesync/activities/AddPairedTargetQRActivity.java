package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans a receiver's pairing QR code (the library's own capture layout) and pairs it; the screen
 * closes once the receiver is paired and scans again after an unreadable code or no answer.
 */
public class AddPairedTargetQRActivity extends AppCompatActivity implements BarcodeCallback {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.google.zxing.client.android.R.layout.zxing_capture);
        barcodeView = findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner);
        barcodeView.setStatusText(getString(R.string.qr_scan_hint));
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        DialogBuilder.createAndShowPairTargetDialog(this, result.getText(), () -> {
            setResult(RESULT_OK);
            finish();
        }, () -> barcodeView.decodeSingle(this));
    }
}
