/*
 * Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions (ML Kit barcode scanning):
 * the barcode formats a BarcodeScanner looks for.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
    /** Barcode.FORMAT_* flags. */
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setBarcodeFormats(int... formats) {
            this.formats = 0;
            for (int format : formats) {
                this.formats |= format;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
