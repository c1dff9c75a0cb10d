package com.mz.djt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
  @Test public void app() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof ImApplication);
    assertEquals("动监通", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
  }
}
