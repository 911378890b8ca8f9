// Stand-in for Android's InstrumentationTestCase, which android-all lacks: a plain JUnit 3 case,
// so that the test* methods of its subclasses run as on a device.
package android.test;

import junit.framework.TestCase;

public abstract class InstrumentationTestCase extends TestCase {
}
