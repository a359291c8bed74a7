/*
 * Checks the launch flow with native graphics so decoded images have real pixels. SplashActivity
 * shows the server's splash picture and, after about three seconds, starts GuideActivity on the
 * first run and MainActivity on the next. GuideActivity shows the server's four guide pictures and
 * enters MainActivity from the last page. Pictures are matched by the colour of their centre pixel
 * against files under stubs/server/pics.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bm.culturalclub.center.activity.GuideActivity;
import com.bm.culturalclub.center.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Before
    public void setUp() {
        ApiStandIn.server();
    }

    @Test
    public void splashShowsTheServersPictureThenOpensGuideFirstAndMainLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ImageView pic = splash.findViewById(R.id.iv_pic);
        final int splashColor = centreColour(BitmapFactory.decodeFile("stubs/server/pics/splash.png"));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Until the bitmap is set, centreColour returns 0 for a placeholder drawable, so
                // the wait keeps polling.
                return centreColour(pic.getDrawable()) == splashColor;
            }
        });
        assertStartsAfterThreeSeconds(splash, GuideActivity.class);

        // A second splash in the same test goes to MainActivity, so the first run's visit to the
        // guide is remembered between launches.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStartsAfterThreeSeconds(again, MainActivity.class);
    }

    @Test
    public void guidePagesThroughTheServersPicturesAndEntersMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final ViewPager pager = guide.findViewById(R.id.vp_guide);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals(4, pager.getAdapter().getCount());
        final int lastColor = centreColour(BitmapFactory.decodeFile("stubs/server/pics/guide4.png"));
        // Jumps straight to index 3 without animation. ViewPager keeps neighbouring pages as
        // children too, so the loop below accepts any child showing the last picture.
        pager.setCurrentItem(3, false);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (centreColour(((ImageView) pager.getChildAt(i)).getDrawable()) == lastColor) {
                        return true;
                    }
                }
                return false;
            }
        });
        View enter = guide.findViewById(R.id.tv_enter);
        // The enter button is visible on the last page, and tapping it starts MainActivity and
        // finishes the guide.
        assertEquals(View.VISIBLE, enter.getVisibility());
        ApiStandIn.tap(enter);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private static void assertStartsAfterThreeSeconds(SplashActivity splash, Class<?> expected) {
        // Advances the main looper 2900 ms with nothing started, then 200 ms more, to 3100 ms
        // total; the expected screen must start in that window and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static int centreColour(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable, null included, gives 0.
        return drawable instanceof BitmapDrawable ? centreColour(((BitmapDrawable) drawable).getBitmap()) : 0;
    }

    private static int centreColour(Bitmap bitmap) {
        // Integer division picks the middle pixel: a 1080 by 1920 bitmap is read at (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
