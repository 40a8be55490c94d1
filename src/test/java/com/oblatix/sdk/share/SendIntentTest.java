package com.oblatix.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ShareHelper.sendIntent: the ACTION_SEND a tapped share target gets. */
@RunWith(RobolectricTestRunner.class)
public class SendIntentTest {

    private static Intent send(ShareRequest.ShareRequestBuilder builder) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareTarget target = new ShareTarget();
        target.setPackageName("a.app");
        target.setActivityName("a.app.Send");
        ShareHelper.sendIntent(builder.setActivity(activity).setAppInfo(target).build());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void extras() {
        Uri image = Uri.parse("file:///x.jpg");
        Intent full = send(new ShareRequest.ShareRequestBuilder().setSubject("s").setText("t").setLink("l").setImageUri(image));
        assertEquals(Intent.ACTION_SEND, full.getAction());
        assertEquals("a.app.Send", full.getComponent().getClassName());
        assertEquals("image/*", full.getType());
        assertEquals("s", full.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("t\nl", full.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(image, full.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent imageOnly = send(new ShareRequest.ShareRequestBuilder().setImageUri(image));
        assertFalse(imageOnly.hasExtra(Intent.EXTRA_SUBJECT));
        assertFalse(imageOnly.hasExtra(Intent.EXTRA_TEXT));
        assertEquals(image, imageOnly.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
