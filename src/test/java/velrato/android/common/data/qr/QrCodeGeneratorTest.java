package velrato.android.common.data.qr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QrCodeGeneratorTest {

    @Test
    public void checkInCodeBitmapDecodesToItsContent() throws Exception {
        String content = "vg_checkin_qr=U2FsdGVkX19abc";

        Bitmap bitmap = new QrCodeGenerator().generateQrCode(content, 300);

        assertEquals(300, bitmap.getWidth());
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
    }
}
