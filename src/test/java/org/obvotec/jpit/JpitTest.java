package org.obvotec.jpit;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class JpitTest {

	@Test
	void cuiReturnsWithoutAWindow() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Jpit.main(new String[] { "cui" }));
		assertNull(Display.getCurrent());
	}

}
