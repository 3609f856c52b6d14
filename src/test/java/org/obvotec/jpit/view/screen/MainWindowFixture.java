/*
 * Base for the screen tests. Each test gets a freshly opened main window on the default Display,
 * and the window is closed afterwards if its shell still exists. Helpers read private fields by
 * reflection and find menu actions by their text. They imitate input by setting widget state,
 * firing the SWT event that the listeners wait for, and then pumping the event queue so the
 * window's reactions finish before a test asserts. paint renders a panel into an off-screen image
 * so that its figures compute their points, and records the strings drawn.
 */
package org.obvotec.jpit.view.screen;

import java.lang.reflect.Field;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.obvotec.jpit.model.ManagerModel;

/**
 * Opens jpit's main window as the program does and drives its widgets as a user would.
 */
abstract class MainWindowFixture {

	protected Display display;
	protected MainWindow window;

	@BeforeEach
	void open() {
		display = Display.getDefault();
		window = new MainWindow();
		// Without this, open would run the window's event loop and never return to the test.
		window.setBlockOnOpen(false);
		window.open();
		pump();
	}

	@AfterEach
	void close() {
		// Some tests close or exit the window themselves, which leaves no shell.
		if (window.getShell() != null) {
			window.close();
		}
	}

	void pump() {
		// readAndDispatch returns false once no event is waiting, so the loop drains the queue and
		// then stops.
		while (display.readAndDispatch()) {
			// 処理待ちのイベントを流す
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		// Walks up through the superclasses because getDeclaredField sees only fields declared by
		// that one class. The unchecked cast means a wrong expected type fails at the caller.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// 親クラスを探す
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// No class in the hierarchy declares a field of this name.
		throw new IllegalArgumentException(name);
	}

	/**
	 * Field names of the graph folder's canvases that assertDrawnEverywhere and the count checks
	 * go through.
	 */
	static final String[] GRAPHS = { "stepCanvas", "gainCanvas", "phaseCanvas", "circleRegionalPoleCanvas",
			"constantRegionalPoleCanvas", "impulseCanvas", "rampCanvas" };

	/** Every graph has a visible line of the display's expression. */
	void assertDrawnEverywhere(org.obvotec.jpit.model.DisplayModel display) {
		for (String name : GRAPHS) {
			boolean drawn = false;
			for (org.obvotec.jpit.model.LineModel line : ((AbstractGraphCanvas) canvas(name)).lines) {
				// A graph counts as drawn when one of its lines holds this very expression
				// instance (identity, not equals) and is visible.
				drawn |= line.getExpressionModel() == display.getExpressionModel() && line.isVisible();
			}
			org.junit.jupiter.api.Assertions.assertTrue(drawn, name);
		}
	}

	/**
	 * Selects a graph tab by index and pumps so that the tab's contents update.
	 */
	void show(int tab) {
		((org.eclipse.swt.custom.CTabFolder) field(graphs(), "tabFolder")).setSelection(tab);
		pump();
	}

	GraphFolder graphs() {
		return field(window, "graphFolder");
	}

	<T extends AbstractGraphCanvas> T canvas(String name) {
		return field(graphs(), name);
	}

	ManagerModel manager() {
		return field(window, "managerModel");
	}

	String messages() {
		// Messages are read from the message Text of the step canvas's view folder.
		Text text = field(canvas("stepCanvas").viewFolder, "message");
		return text.getText();
	}

	/** The action of the Edit or File menu whose text is given. */
	IAction action(String text) {
		// Each top-level item is cast to MenuManager, and only its direct items are searched, so
		// actions in nested submenus are not found.
		for (IContributionItem menu : window.getMenuBarManager().getItems()) {
			for (IContributionItem item : ((MenuManager) menu).getItems()) {
				if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction().getText().equals(text)) {
					return ((ActionContributionItem) item).getAction();
				}
			}
		}
		throw new IllegalArgumentException(text);
	}

	/** Chooses the menu item as a click does: a check box item toggles first. */
	void choose(IAction action) {
		// A click flips a check box item's state before its action runs, so the state is toggled
		// first here too.
		if (action.getStyle() == IAction.AS_CHECK_BOX) {
			action.setChecked(!action.isChecked());
		}
		action.runWithEvent(new Event());
		pump();
	}

	void type(Text text, String value) {
		text.setText(value);
		Event e = new Event();
		// setText alone commits nothing; the listeners are sent a key-down of carriage return, as
		// when Enter is pressed.
		e.keyCode = SWT.CR;
		e.character = '\r';
		text.notifyListeners(SWT.KeyDown, e);
		pump();
	}

	void select(CCombo combo, int index) {
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	void check(Button button, boolean selected) {
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	void mouse(FigureCanvas canvas, int type, int x, int y, int button) {
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = button;
		// Move and release events carry BUTTON1 in the state mask, as if the left button were
		// held. A double click gets count 2.
		e.stateMask = type == SWT.MouseMove || type == SWT.MouseUp ? SWT.BUTTON1 : 0;
		e.count = type == SWT.MouseDoubleClick ? 2 : 1;
		canvas.notifyListeners(type, e);
		pump();
	}

	/** Paints the canvas so that its figures compute their points; returns the strings it draws. */
	java.util.List<String> paint(AbstractGraphCanvas graph) {
		pump();
		org.eclipse.draw2d.geometry.Rectangle area = graph.panel.getBounds();
		// The image is sized to the panel's bounds, so the panel must already be laid out with a
		// nonzero size.
		org.eclipse.swt.graphics.Image image = new org.eclipse.swt.graphics.Image(display, area.width, area.height);
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(image);
		java.util.List<String> drawn = new java.util.ArrayList<>();
		// Records each string passed to drawString before drawing it normally.
		org.eclipse.draw2d.SWTGraphics graphics = new org.eclipse.draw2d.SWTGraphics(gc) {
			@Override
			public void drawString(String s, int x, int y) {
				drawn.add(s);
				super.drawString(s, x, y);
			}
		};
		graph.panel.paint(graphics);
		// Disposed in the reverse order of creation.
		graphics.dispose();
		gc.dispose();
		image.dispose();
		return drawn;
	}

	/** The texts of a composite and its children, depth first. */
	static java.util.List<Text> texts(Composite composite) {
		// Texts nested in child composites come in the order met, depth first; the PID test
		// depends on this order.
		java.util.List<Text> list = new java.util.ArrayList<>();
		for (Control c : composite.getChildren()) {
			if (c instanceof Text) {
				list.add((Text) c);
			} else if (c instanceof Composite) {
				list.addAll(texts((Composite) c));
			}
		}
		return list;
	}
}
