/*
 * Checks that starting the program with the argument "cui" returns within ten seconds and leaves
 * the current SWT display with as many shells as it had before.
 */
package org.obvotec.jpit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class JpitTest {

	@Test
	void cuiReturnsWithoutAWindow() {
		// With no Display on this thread the count is taken as zero, so the comparison also works
		// when the run creates none.
		int shells = Display.getCurrent() == null ? 0 : Display.getCurrent().getShells().length;
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Jpit.main(new String[] { "cui" }));
		assertEquals(shells, Display.getCurrent() == null ? 0 : Display.getCurrent().getShells().length);
	}

}
