/*
 * Tests the QR code tab of guide 41, imported from an old install. A scanned link to chapter 2 of
 * the open guide takes the app to the player on Uhrturm. With the camera denied for good, resuming
 * does not ask again, and the tab explains why the camera is needed.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.selvavik.app.R;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRFragmentTest {

    @Test
    public void qrCodeOfTheOpenGuidePlaysItsChapter() throws Exception {
        Screen.oldInstall();
        Screen screen = Screen.launch();
        Screen.grant(Manifest.permission.CAMERA);
        // Set before the tab opens. The link's chapter=2 selects Uhrturm, chapter 2 of guide 41.
        Screen.qr("https://share.audioguide.example/guide/41?chapter=2");
        screen.tap("My guides");
        assertTrue(Screen.settleUntil(() -> screen.tap("Castle Walk")));
        assertTrue(Screen.settleUntil(() -> screen.tap("QR code")));

        assertTrue(Screen.settleUntil(() -> screen.destination() == R.id.playerFragment));
        assertEquals("Uhrturm", screen.texts().get(0));
    }

    @Test
    public void aCameraDeniedForGoodIsNotAskedForAgainOnEachResume() throws Exception {
        Screen.oldInstall();
        Screen screen = Screen.launch();
        screen.tap("My guides");
        assertTrue(Screen.settleUntil(() -> screen.tap("Castle Walk")));
        assertTrue(Screen.settleUntil(() -> screen.tap("QR code")));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.activity()).getLastRequestedPermission();
        // Opening the tab without the permission granted must have requested the camera.
        assertNotNull(asked);

        screen.deny(); // the system answers at once, with no rationale due, and the app resumes
        Screen.settle(500);

        // The same request object proves no new request was made after the denial.
        assertSame(asked, shadowOf(screen.activity()).getLastRequestedPermission());
        // Instead of asking again, the tab shows why the camera is needed.
        assertTrue(screen.texts().contains("The camera is needed to scan QR codes."));
    }
}
