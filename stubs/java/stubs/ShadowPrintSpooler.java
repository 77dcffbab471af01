// Stand-in for the platform's print spooler: under Robolectric PrintManager.print never runs the
// adapter. This shadow runs it as the system would (onStart, onLayout, onWrite of all pages into a
// file, onFinish) and keeps the file under the external storage folder's "Printed" directory.
package stubs;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(PrintManager.class)
public class ShadowPrintSpooler {
    private static File lastPrinted;

    /** The file the last print job was written to. */
    public static File lastPrinted() {
        return lastPrinted;
    }

    @Resetter
    public static void reset() {
        lastPrinted = null;
    }

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        adapter.onStart();
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            }
        }, new Bundle());
        File directory = new File(Environment.getExternalStorageDirectory(), "Printed");
        directory.mkdirs();
        File file = new File(directory, printJobName + "_" + System.nanoTime() + ".pdf");
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            lastPrinted = file;
                        }
                    });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        adapter.onFinish();
        return null;
    }
}
