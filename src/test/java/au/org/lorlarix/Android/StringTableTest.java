/*
 * Checks under Robolectric that the app-name string has the same resource id in R$string and in
 * the library's R class, and that it resolves to "Patient Portal".
 */
package au.org.lorlarix.Android;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringTableTest {
  @Test
  public void appNameKeepsItsIdAndResolves() {
    assertEquals(R$string.app_name, epic.mychart.android.library.R.string.app_name);
    assertEquals("Patient Portal",
        RuntimeEnvironment.getApplication().getString(R$string.app_name));
  }
}
