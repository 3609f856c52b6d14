/*
 * Checks that when a model is changed in place and the same object is set again on its
 * DisplayModel, the attached LineModel still gets exactly one P_MODEL event carrying that model.
 */
package org.obvotec.jpit.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DisplayModelTest {

	@Test
	void theSameModelChangedInPlaceAndSetAgainReachesTheLines() {
		FirstOrderModel model = new FirstOrderModel(new double[] {1, 1});
		DisplayModel display = new DisplayModel(model, null, true);
		LineModel line = new LineModel();
		line.setExpressionModel(model);
		display.addLineModel(line);
		List<PropertyChangeEvent> events = new ArrayList<>();
		line.addPropertyChangeListener(events::add);

		// a drag: parameters change in place, then the same model is set again
		model.setPropertyValue(new double[] {2, 3});
		// The object is unchanged, so an equality check alone would skip the notification.
		display.setExpressionModel(model);

		// One event, not zero and not one per parameter.
		assertEquals(1, events.size());
		assertEquals(LineModel.P_MODEL, events.get(0).getPropertyName());
		assertSame(model, events.get(0).getNewValue());
	}
}
