/*
 * Checks the window's starting state: its title, the File and Edit menus, seven toolbar actions,
 * seven graph tabs with Gain selected, and a first-order first system drawn on each graph. A
 * second test checks that choosing Exit ends the program's own run and disposes the display.
 */
package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.custom.CTabFolder;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.FirstOrderModel;

class StartTest extends MainWindowFixture {

	@Test
	void mainWindowShowsMenusFoldersAndTheFirstSystemOnEveryGraph() {
		assertEquals("jpit", window.getShell().getText());
		IContributionItem[] menus = window.getMenuBarManager().getItems();
		assertEquals("&File", ((MenuManager) menus[0]).getMenuText());
		assertEquals("&Edit", ((MenuManager) menus[1]).getMenuText());
		// Only action items are counted, so separators and other contribution items are left out.
		assertEquals(7, java.util.Arrays.stream(window.getToolBarManager().getItems())
				.filter(i -> i instanceof org.eclipse.jface.action.ActionContributionItem).count());

		CTabFolder graphTabs = field(graphs(), "tabFolder");
		assertEquals(7, graphTabs.getItemCount());
		assertEquals("Gain", graphTabs.getSelection().getText());

		DisplayModel first = manager().getChildren().get(0);
		assertInstanceOf(FirstOrderModel.class, first.getExpressionModel());
		for (String name : new String[] { "stepCanvas", "gainCanvas", "phaseCanvas", "circleRegionalPoleCanvas",
				"constantRegionalPoleCanvas", "impulseCanvas", "rampCanvas" }) {
			AbstractGraphCanvas graph = canvas(name);
			// The figure mapped to the first system must be among each panel's children.
			assertEquals(true, graph.panel.getChildren().contains(graph.figureMap.get(first)), name);
		}
	}

	@Test
	void fileExitClosesTheWindowAndTheProgramEnds() {
		// The fixture's window is closed so that the program's main can open its own.
		close();
		// main does not return until the program ends, so Exit is chosen from a timer that runs
		// inside main's event loop. The window is taken from the data of the first shell.
		display.timerExec(300, () -> {
			window = (MainWindow) display.getShells()[0].getData();
			choose(action("Exit"));
		});
		org.obvotec.jpit.Jpit.main(new String[0]);
		// main returns only after Exit, and by then the display is disposed.
		assertEquals(true, display.isDisposed());
	}

}
