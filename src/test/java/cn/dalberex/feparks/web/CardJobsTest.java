/*
 * Drives the metro card tile's screens through their UI and checks them against the user and card
 * records in the test server's store. `openCard` logs in, opens the card from tile 510 and waits
 * until both state texts and the QR image are loaded. Tests change the store's card record through
 * `card`, then reopen or tap to see the screens follow it. `decodeQr` reads the drawn code back
 * with ZXing, so the image is checked by its content. Face collection is driven through the picker
 * and a camera result, and the stored upload is read back from the store.
 */
package cn.dalberex.feparks.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.card.MetroCardActivity;
import cn.dalberex.feparks.feature.card.facecollect.FaceCollectActivity;
import cn.dalberex.feparks.feature.card.guide.PaymentGuideActivity;
import cn.dalberex.feparks.view.dialog.FaceUploadDemoDialog;
import cn.dalberex.feparks.view.dialog.PictureSelectDialog;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C3: the metro card (一卡通) from its home tile (serverCode 510). */
public class CardJobsTest extends WebScreens {

    /**
     * Opens a new card screen for the account on each call, so a reopened screen reads the store
     * as it is now.
     */
    private MetroCardActivity openCard(String account) {
        loginAs(account);
        MetroCardActivity card = openTile("510", "", MetroCardActivity.class);
        // State texts and the code load separately, so all three are awaited before any assertion.
        waitFor(() -> !text(card, R.id.tv_pay_state).isEmpty() && !text(card, R.id.tv_face_state).isEmpty()
                && ((ImageView) card.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        return card;
    }

    private static JsonObject card(String account) {
        // The account's card record in the store; changes made to it here change what the server
        // returns afterwards.
        return server.store().user(account).getAsJsonObject("card");
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static String decodeQr(ImageView iv) throws Exception {
        // Assumes the image is a `BitmapDrawable`; any other drawable fails the cast.
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels row by row, with the image width as the stride.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Binarizes the pixels and decodes whatever code format ZXing finds; it throws when no
        // code can be read.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void c1_cardQrCodeAndStatus() throws Exception {
        MetroCardActivity card = openCard("zhangsan");
        assertEquals("已开通", text(card, R.id.tv_pay_state));
        assertEquals("已采集", text(card, R.id.tv_face_state));
        // The info text includes the card ID.
        assertTrue(text(card, R.id.tv_metro_card_info).contains("C3-0001001"));
        // The page raises window brightness to full (1f), compared exactly with delta 0.
        assertEquals(card.getWindow().getAttributes().screenBrightness, 1f, 0f);
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        assertEquals(card("zhangsan").get("qrCode").getAsString(), decodeQr(qr));
        // a tap on the code activates the card again and draws the new code
        int activations = server.calls("/OneCardPassController/getUserToken").size();
        // A new card ID makes the redrawn code differ from the old one.
        card("zhangsan").addProperty("cardID", "C3-NEW");
        click(card, R.id.iv_qr_code);
        waitFor(() -> server.calls("/OneCardPassController/getUserToken").size() > activations);
        waitFor(() -> {
            try {
                // Decode failures count as not yet, since the code may be read while it is being
                // redrawn.
                return decodeQr(qr).startsWith("C3|C3-NEW|");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void c2_paymentGuide() {
        MetroCardActivity card = openCard("zhangsan");
        click(card, R.id.tv_payment_guide);
        // The guide is started from the card screen and built from that intent.
        PaymentGuideActivity guide = next(card, PaymentGuideActivity.class);
        assertEquals("支付指引", text(guide, R.id.tv_title_toolbar));
        click(guide, R.id.iv_qr_code);
        // Tapping the guide's code closes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void c3_collectAndUploadFace() throws Exception {
        // Both permissions are granted first, so the camera path runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This account has no face collected yet.
        MetroCardActivity card = openCard("lisi");
        click(card, R.id.tv_face_collect);
        FaceCollectActivity face = next(card, FaceCollectActivity.class);
        waitFor(() -> text(face, R.id.tv_tip).length() > 0);
        // A demo dialog opens as the face screen loads, and the button offers an upload.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FaceUploadDemoDialog);
        assertEquals("点击上传", text(face, R.id.btn_modify));
        click(face, R.id.btn_modify);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof PictureSelectDialog);
        // The picker's title is the `faceTips` text from the store.
        assertEquals(server.store().json().get("faceTips").getAsString(), text(picker.getWindow().getDecorView(), R.id.qstv_title));
        picker.findViewById(R.id.qstv_confirm).performClick();
        // Confirming the picker starts the camera for a result, and its intent is needed to answer
        // it.
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        // the device's camera takes the photo
        File photo = new File(face.getCacheDir(), "face.jpg");
        // A plain 60x80 gray JPEG in the cache directory serves as the photo.
        Bitmap shot = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia(photo.getPath(), 0, PictureMimeType.ofImage(), "image/jpeg");
        // The Q path is set to the same file, so either path the screen reads finds the photo.
        media.setAndroidQToPath(photo.getPath());
        // The photo goes back as an OK result in the picker library's own result-intent format.
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals("确认上传", text(face, R.id.btn_modify));
        // Visibility 0 is VISIBLE: re-select is offered once a photo is chosen.
        assertEquals(0, face.findViewById(R.id.btn_re_select).getVisibility());
        click(face, R.id.btn_modify);
        waitForToast("上传成功");
        waitFor(() -> "点击修改".equals(text(face, R.id.btn_modify)));
        // After upload the card record counts one face.
        assertEquals(1, card("lisi").get("faceNum").getAsInt());
        // The store keeps the uploaded image under the key held in the card's `faceImage`.
        String stored = server.store().json().getAsJsonObject("faceImages").get(card("lisi").get("faceImage").getAsString()).getAsString();
        assertFalse(stored.isEmpty());
        assertNotNull(((ImageView) face.findViewById(R.id.iv_head)).getDrawable());
        // Visibility 8 is GONE: re-select is hidden after the upload.
        assertEquals(8, face.findViewById(R.id.btn_re_select).getVisibility());
    }

    @Test
    public void statusTextsAndColours() {
        MetroCardActivity on = openCard("zhangsan");
        // Positive states use the selected-tab colour and negative states the off colour.
        int positive = ContextCompat.getColor(on, R.color.tab_text_selected);
        int negative = ContextCompat.getColor(on, R.color.color_state_off);
        assertEquals(positive, color(on, R.id.tv_pay_state));
        assertEquals(positive, color(on, R.id.tv_face_state));
        // The second account has no payment and no face, so both show the negative texts.
        MetroCardActivity off = openCard("lisi");
        assertEquals("未开通", text(off, R.id.tv_pay_state));
        assertEquals("未采集", text(off, R.id.tv_face_state));
        assertEquals(negative, color(off, R.id.tv_pay_state));
        assertEquals(negative, color(off, R.id.tv_face_state));
    }

    @Test
    public void faceStateMachine() {
        // num 1: the picture and "点击修改"; num 2: approved, no buttons and the tip in its colour
        FaceCollectActivity face = faceOf("zhangsan");
        // With one face the picture is shown and the button offers a change.
        assertEquals("点击修改", text(face, R.id.btn_modify));
        assertEquals(0, face.findViewById(R.id.iv_head).getVisibility());
        // The change to the store is seen only by a newly opened screen, so the face screen is
        // opened again.
        card("zhangsan").addProperty("faceNum", 2);
        FaceCollectActivity approved = faceOf("zhangsan");
        // Once approved, the button is hidden (8 is GONE).
        assertEquals(8, approved.findViewById(R.id.btn_modify).getVisibility());
        assertEquals(ContextCompat.getColor(approved, R.color.color_face_tip), color(approved, R.id.tv_tip));
    }

    private FaceCollectActivity faceOf(String account) {
        // Goes through the card screen, as the app does, and waits for the tip that shows the face
        // state has loaded.
        MetroCardActivity card = openCard(account);
        click(card, R.id.tv_face_collect);
        FaceCollectActivity face = next(card, FaceCollectActivity.class);
        waitFor(() -> text(face, R.id.tv_tip).length() > 0);
        return face;
    }
}
