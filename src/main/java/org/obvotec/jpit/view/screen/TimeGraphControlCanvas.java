/*
 * Builds a bordered bar of four input groups for a GraphCanvas: the t range, the f(t) range, the t
 * grid width and the f(t) grid width. The constructor only creates and lays out the bar, and
 * createContents adds the groups. Each text field starts with the canvas's value at that moment
 * and is not refreshed afterwards. A field applies its value only when Enter is pressed on numeric
 * input that passes its check. It then calls both the axis setter and the plain setter on the
 * canvas with the same pair.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.obvotec.jpit.util.NumberText;

public class TimeGraphControlCanvas {

	protected Composite axisComposite;

	GraphCanvas graphCanvas;

	public TimeGraphControlCanvas(Composite parent,
			GraphCanvas canvas) {
		this.axisComposite = new Composite(parent, SWT.BORDER);
		this.graphCanvas = canvas;
		this.initializeAxis();
	}

	public void initializeAxis() {
		GridLayout axisLayout = new GridLayout();
		// Five columns, so the four groups sit side by side in one row. Zero margins let the bar
		// line up with its neighbours.
		axisLayout.numColumns = 5;
		axisLayout.marginHeight = 0;
		axisLayout.marginWidth = 0;
		this.axisComposite.setLayout(axisLayout);

		GridData axisLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		this.axisComposite.setLayoutData(axisLayoutData);
	}

	public void createContents() {

		// x
		Group xGroup = new Group(this.axisComposite, SWT.NONE);
		GridLayout xLayout = new GridLayout();
		// Five columns leave room for the min field, the relation label and the max field on one
		// row.
		xLayout.numColumns = 5;
		xGroup.setLayout(xLayout);
		xGroup.setText("t"); //$NON-NLS-1$

		final Text xMinText = new Text(xGroup, SWT.BORDER | SWT.RIGHT);
		xMinText.setText(String.valueOf(this.graphCanvas.getAxisXMin()));
		GridData data = new GridData();
		data.widthHint = 30;
		xMinText.setLayoutData(data);
		xMinText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Enter triggers an update, and only after NumberText.isNumber accepts the
				// text, so partial typing never reaches the canvas.
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					double xMax = TimeGraphControlCanvas.this.graphCanvas.getAxisXMax();
					// The new minimum may equal but not exceed the current maximum. With a maximum
					// of 10, typing 12 is ignored, and the field keeps showing 12 while the graph
					// is unchanged.
					if (value <= xMax) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisXRange(value, xMax);
						TimeGraphControlCanvas.this.graphCanvas.setXRange(value, xMax);
					}
				}
			}

		});

		Label xLabel = new Label(xGroup, SWT.CENTER);
		// The label sits between the two fields and reads as "min ≦ t ≦ max".
		xLabel.setText(" \u2266 t \u2266 "); //$NON-NLS-1$

		final Text xMaxText = new Text(xGroup, SWT.BORDER | SWT.RIGHT);
		xMaxText.setText(String.valueOf(this.graphCanvas.getAxisXMax()));
		data = new GridData();
		data.widthHint = 30;
		xMaxText.setLayoutData(data);
		xMaxText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					double xMin = TimeGraphControlCanvas.this.graphCanvas.getAxisXMin();
					// The new maximum must not fall below the current minimum; equality is
					// allowed.
					if (xMin <= value) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisXRange(xMin, value);
						TimeGraphControlCanvas.this.graphCanvas.setXRange(xMin, value);
					}
				}
			}

		});

		// y
		Group yGroup = new Group(this.axisComposite, SWT.NONE);
		GridLayout yLayout = new GridLayout();
		yLayout.numColumns = 5;
		yGroup.setLayout(yLayout);
		yGroup.setText("f(t)"); //$NON-NLS-1$

		final Text yMinText = new Text(yGroup, SWT.BORDER | SWT.RIGHT);
		yMinText.setText(String.valueOf(this.graphCanvas.getAxisYMin()));
		data = new GridData();
		data.widthHint = 30;
		yMinText.setLayoutData(data);
		yMinText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					double yMax = TimeGraphControlCanvas.this.graphCanvas.getAxisYMax();
					// Same rule as for t: a new lower f(t) bound above the current upper one is
					// ignored.
					if (value <= yMax) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisYRange(value, yMax);
						TimeGraphControlCanvas.this.graphCanvas.setYRange(value, yMax);
					}
				}
			}
		});

		Label yLabel = new Label(yGroup, SWT.CENTER);
		yLabel.setText(" \u2266 f(t) \u2266 "); //$NON-NLS-1$

		final Text yMaxText = new Text(yGroup, SWT.BORDER | SWT.RIGHT);
		yMaxText.setText(String.valueOf(this.graphCanvas.getAxisYMax()));
		data = new GridData();
		data.widthHint = 30;
		yMaxText.setLayoutData(data);
		yMaxText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					double yMin = TimeGraphControlCanvas.this.graphCanvas.getAxisYMin();
					// A new upper f(t) bound below the current lower one is ignored.
					if (yMin <= value) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisYRange(yMin, value);
						TimeGraphControlCanvas.this.graphCanvas.setYRange(yMin, value);
					}
				}
			}

		});

		// x grid
		Group xGridGroup = new Group(this.axisComposite, SWT.NONE);
		xGridGroup.setLayout(new GridLayout());
		// The title matches the t range group; the two groups are told apart only by position in
		// the row.
		xGridGroup.setText("t"); //$NON-NLS-1$

		final Text xGridText = new Text(xGridGroup, SWT.BORDER | SWT.RIGHT);
		xGridText.setText(String.valueOf(this.graphCanvas.getAxisXGridWidth()));
		data = new GridData();
		data.widthHint = 30;
		xGridText.setLayoutData(data);
		xGridText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					// The f(t) grid is re-read so only the t grid changes. For example, with an
					// f(t) grid of 0.3, typing 0.5 sends (0.5, 0.3).
					double yGrid = TimeGraphControlCanvas.this.graphCanvas.getAxisYGridWidth();
					// Zero and negative widths are ignored.
					if (0 < value) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisGridWidth(value, yGrid);
						TimeGraphControlCanvas.this.graphCanvas.setGridWidth(value, yGrid);
					}
				}
			}
		});

		// y grid
		Group yGridGroup = new Group(this.axisComposite, SWT.NONE);
		yGridGroup.setLayout(new GridLayout());
		yGridGroup.setText("f(t)"); //$NON-NLS-1$

		final Text yGridText = new Text(yGridGroup, SWT.BORDER | SWT.RIGHT);
		yGridText.setText(String.valueOf(this.graphCanvas.getAxisYGridWidth()));
		data = new GridData();
		data.widthHint = 30;
		yGridText.setLayoutData(data);
		yGridText.addKeyListener(new KeyAdapter() {

			/*
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double value = Double.parseDouble(((Text) (e.widget)).getText());
					// The t grid is re-read so only the f(t) grid changes, and only values greater
					// than zero are applied.
					double xGrid = TimeGraphControlCanvas.this.graphCanvas.getAxisXGridWidth();
					if (0 < value) {
						TimeGraphControlCanvas.this.graphCanvas.setAxisGridWidth(xGrid, value);
						TimeGraphControlCanvas.this.graphCanvas.setGridWidth(xGrid, value);
					}
				}
			}
		});
	}
}
