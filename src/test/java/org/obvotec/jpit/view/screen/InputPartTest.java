/*
 * Drives the first input part of the window's input folder as a user would, through its style
 * combo, check boxes, text fields, colour combo and mode button. Each step checks that the
 * manager's first display model follows and that every graph draws its expression. Widgets on the
 * currently shown stack page are found by a recursive search of child controls. The PID test also
 * checks the other direction: a parameter change pushed into the model updates the panel's texts.
 */
package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FirstOrderModel;
import org.obvotec.jpit.model.IntegratorModel;
import org.obvotec.jpit.model.PDModel;
import org.obvotec.jpit.model.PIDModel;
import org.obvotec.jpit.model.PIModel;
import org.obvotec.jpit.model.PhaseLagModel;
import org.obvotec.jpit.model.PhaseLeadModel;
import org.obvotec.jpit.model.PhaseLeadSquareModel;
import org.obvotec.jpit.model.ProportionModel;
import org.obvotec.jpit.model.SecondOrderModel;

class InputPartTest extends MainWindowFixture {

	InputPart part() {
		// The input folder's partList; the system part is taken from index 0, while the pole
		// region tests take the region part from index 1.
		List<?> parts = field(field(window, "inputFolder"), "partList");
		return (InputPart) parts.get(0);
	}

	/** The part of the stack that the style combo shows. */
	static Composite shown(InputPart part) {
		// The stack is taken to be the second child of the style combo's parent; its StackLayout's
		// topControl is the page now showing.
		Composite stack = (Composite) part.styleCombo.getParent().getChildren()[1];
		return (Composite) ((StackLayout) stack.getLayout()).topControl;
	}

	/**
	 * Depth-first search for the first control of the given type whose style has every bit of
	 * style set and which is not read-only; returns null when nothing matches.
	 */
	static <T extends Control> T first(Composite composite, Class<T> type, int style) {
		for (Control c : composite.getChildren()) {
			// For example, style SWT.CHECK matches a check box but not a push button, because the
			// masked bits must equal the whole mask.
			if (type.isInstance(c) && (c.getStyle() & style) == style && (c.getStyle() & SWT.READ_ONLY) == 0) {
				return type.cast(c);
			}
			// The search does not enter a CCombo, so the combo's own inner controls are never
			// returned.
			if (c instanceof Composite && !(c instanceof CCombo)) {
				T found = first((Composite) c, type, style);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void everyElementTypeTypedParametersColourAndInverseReachEveryGraph() {
		InputPart part = part();
		DisplayModel display = manager().getChildren().get(0);
		// The array index is the style combo index. Index 4 is null because that page has no input
		// to drive.
		Class<?>[] types = { FirstOrderModel.class, SecondOrderModel.class, IntegratorModel.class, ProportionModel.class, null,
				PhaseLagModel.class, PhaseLeadModel.class, PIDModel.class, PDModel.class, PIModel.class, PhaseLeadSquareModel.class };
		for (int i = 0; i < types.length; i++) {
			if (types[i] == null) {
				continue; // 時間おくれの入力部は空
			}
			select(part.styleCombo, i);
			assertEquals(types[i], display.getExpressionModel().getClass(), "style " + i);
			// Checking the page's check box is what makes the display visible on the graphs.
			check(first(shown(part), Button.class, SWT.CHECK), true);
			assertTrue(display.isVisible());
			assertDrawnEverywhere(display);

			// Pages without an editable bordered text give null and skip the typing checks.
			Text text = first(shown(part), Text.class, SWT.BORDER);
			if (text != null) {
				ExpressionModel before = display.getExpressionModel();
				type(text, "");
				assertSame(before, display.getExpressionModel()); // 数でない値は無視する
				// A number replaces the expression model with a new instance. 2.5 is exactly
				// representable, so the parameter is matched with ==.
				type(text, "2.5");
				assertNotSame(before, display.getExpressionModel());
				assertTrue(java.util.Arrays.stream(display.getExpressionModel().getParameter()).anyMatch(p -> p == 2.5), "style " + i);
				assertDrawnEverywhere(display);
			}
			// Unchecked again so that the next style starts hidden.
			check(first(shown(part), Button.class, SWT.CHECK), false);
		}

		// Back to style 0; colour combo index 1 is expected to give blue, both on the display and
		// on the gain canvas's first line.
		select(part.styleCombo, 0);
		check(part.visibleFirstButton, true);
		select(part.colorFirstCombo, 1);
		assertSame(ColorConstants.blue, display.getColor());
		assertSame(ColorConstants.blue, ((AbstractGraphCanvas) canvas("gainCanvas")).lines.get(0).getColor());

		// The mode button's listener is fired directly to switch the system to its inverse.
		// getElement is 1-based, so element 1 is the only transfer function of the one-input,
		// one-output system.
		part.modeFirstButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		pump();
		// 1/G(s) = (1+Ts)/K は分子が1次
		assertEquals(1, display.getExpressionModel().getLinearSystem().getTransferFunctionMatrix().getElement(1).getNumerator().getDegree());
		assertDrawnEverywhere(display);
	}

	@Test
	void pidPanelShowsItsOwnDefaultsAndDraggedValues() {
		InputPart part = part();
		// Index 7 is the PID page in the style order used above.
		select(part.styleCombo, 7);
		List<Text> texts = texts(shown(part));
		// The four texts are read in the order that texts walks the page, depth first.
		assertEquals(List.of("1.0", "10.0", "0.1", "10.0"), texts.stream().map(Text::getText).toList());
		// 折れ線の特徴点を動かしたときと同じくモデルにパラメータを通知する
		manager().getChildren().get(0).getExpressionModel().setPropertyValue(new double[] { 2.0, 20.0, 0.2, 5.0 });
		// The same Text widgets now show the new values, so the panel listens to the model and not
		// only the other way round.
		assertEquals(List.of("2.0", "20.0", "0.2", "5.0"), texts.stream().map(Text::getText).toList());
	}

}
