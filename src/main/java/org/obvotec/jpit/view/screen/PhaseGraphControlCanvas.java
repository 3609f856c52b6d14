/*
 * Builds a row of SWT input controls that edit the axis ranges and the vertical grid width of a
 * GraphCanvas. The constructor creates a bordered composite with a five-column grid layout, and
 * createContents must then be called to fill it with four groups: the ω range, the vertical range,
 * a read-only ω grid width and an editable vertical grid width. Each editable field starts from
 * the canvas's current value. It commits only when Enter is pressed on valid numeric text, and it
 * then calls both the axis setter and the range or grid setter on the canvas. The protected
 * getters and isYGridWidth let a subclass change the vertical labels and which grid widths are
 * accepted.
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

/**
 * 位相線図Canvasの軸の制御を行うクラスです。
 */
public class PhaseGraphControlCanvas {
  protected Composite axisComposite;

  /**
   * Shared by every key listener created in createContents; each listener reads the opposite bound
   * from this canvas at the moment Enter is pressed, not when the field was created.
   */
  GraphCanvas graphCanvas;

  /**
   * 親及び制御するグラフCanvasから位相線図GraphControlCanvasオブジェクトを初期化します。
   * 
   * @param parent 親
   * @param canvas グラフCanvas
   */
  public PhaseGraphControlCanvas(Composite parent, GraphCanvas canvas) {
    axisComposite = new Composite(parent, SWT.BORDER);

    this.graphCanvas = canvas;
    initializeAxis();
  }

  private void initializeAxis() {
    GridLayout axisLayout = new GridLayout();
    // The layout is filled by the four groups that createContents adds, so one row can hold them
    // all.
    axisLayout.numColumns = 5;
    axisLayout.marginHeight = 0;
    axisLayout.marginWidth = 0;
    axisComposite.setLayout(axisLayout);
    GridData data = new GridData(GridData.FILL_BOTH);
    data = new GridData(GridData.FILL_HORIZONTAL);
    axisComposite.setLayoutData(data);
  }

  /**
   * 制御するためのグループボタンを作成します。
   */
  public void createContents() {
	// ω ボタン
	// ωボタンLabel
	Group xGroup = new Group(axisComposite, SWT.NONE);
	GridLayout xLayout = new GridLayout();
	xLayout.numColumns = 5;
	xGroup.setLayout(xLayout);
	// The escape renders as ω, and the same title is reused for the ω grid group below.
	xGroup.setText("\u03c9"); //$NON-NLS-1$

	// 10^ Label
	Label omegaGPreLabel = new Label(xGroup, SWT.CENTER);
	omegaGPreLabel.setText("10^"); //$NON-NLS-1$

	// 最小
	Text xMinText = new Text(xGroup, SWT.BORDER | SWT.RIGHT);
	// The minimum field sits after a "10^" label and shows the canvas's current value as its
	// initial text.
	xMinText.setText(String.valueOf(this.graphCanvas.getAxisXMin()));
	GridData data = new GridData();
	data.widthHint = 30;
	xMinText.setLayoutData(data);
	xMinText.addKeyListener(new KeyAdapter() {
	  public void keyPressed(KeyEvent e) {
		// Nothing happens unless the key is Enter and NumberText.isNumber accepts the field's
		// text, so Double.parseDouble only runs on text that passed that check.
		if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { // Enter
		  double value = Double.parseDouble(((Text) e.widget).getText());
		  double xMax = PhaseGraphControlCanvas.this.graphCanvas.getAxisXMax();

		  // Equal bounds are accepted; for example, with a maximum of 3, entering 4 is ignored and
		  // the text stays as typed, while entering 3 applies the range 3 to 3.
		  if (value <= xMax) {
				// Both setAxisXRange and setXRange get the same pair, in this order, every time a
				// new range is committed.
				PhaseGraphControlCanvas.this.graphCanvas.setAxisXRange(value, xMax);
				PhaseGraphControlCanvas.this.graphCanvas.setXRange(value, xMax);
		  }
		}
	  }
	});

	// xLabel
	Label xLabel = new Label(xGroup, SWT.CENTER);
	// The escapes render as "≦ ω ≦", placed between the minimum and maximum fields.
	xLabel.setText(" \u2266 \u03c9 \u2266 "); //$NON-NLS-1$

	// 10^ Label
	omegaGPreLabel = new Label(xGroup, SWT.CENTER);
	omegaGPreLabel.setText("10^"); //$NON-NLS-1$

	// 最大
	Text xMaxText = new Text(xGroup, SWT.BORDER | SWT.RIGHT);
	xMaxText.setText(String.valueOf(this.graphCanvas.getAxisXMax()));
	data = new GridData();
	data.widthHint = 30;
	xMaxText.setLayoutData(data);
	xMaxText.addKeyListener(new KeyAdapter() {
	  public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { // Enter
		  double value = Double.parseDouble(((Text) e.widget).getText());
		  double xMin = PhaseGraphControlCanvas.this.graphCanvas.getAxisXMin();

		  // This mirrors the minimum field: a new maximum is applied only if it is not below the
		  // current minimum.
		  if (xMin <= value) {
				PhaseGraphControlCanvas.this.graphCanvas.setAxisXRange(xMin, value);
				PhaseGraphControlCanvas.this.graphCanvas.setXRange(xMin, value);
		  }
		}
	  }
	});

    // ∠G(jω) ボタン
    // ∠G(jω) ボタンLabel
    Group yGroup = new Group(axisComposite, SWT.NONE);
    GridLayout yLayout = new GridLayout(); 
    yLayout.numColumns = 5;        
    yGroup.setLayout(yLayout); 
    // The title comes from an overridable getter, so subclasses can relabel the vertical group.
    yGroup.setText(getYRangeText());
	
	// 最小
	Text yMinText = new Text(yGroup, SWT.BORDER | SWT.RIGHT);
	yMinText.setText(String.valueOf(this.graphCanvas.getAxisYMin()));
	data = new GridData();
	data.widthHint = 30;
	yMinText.setLayoutData(data);
	yMinText.addKeyListener(new KeyAdapter() {
	  public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { // Enter
		  double value = Double.parseDouble(((Text) e.widget).getText());
		  double yMax = PhaseGraphControlCanvas.this.graphCanvas.getAxisYMax();

		  if (value <= yMax) {
				PhaseGraphControlCanvas.this.graphCanvas.setAxisYRange(value, yMax);
				PhaseGraphControlCanvas.this.graphCanvas.setYRange(value, yMax);
		  }
		}
	  }
	});

    // yLabel
    Label yLabel = new Label(yGroup, SWT.CENTER);
    // Unlike the ω group, the vertical group has no "10^" labels, so its fields take the values as
    // typed.
    yLabel.setText(getYLabelText());
    
	// 最大
	Text yMaxText = new Text(yGroup, SWT.BORDER | SWT.RIGHT);
	yMaxText.setText(String.valueOf(this.graphCanvas.getAxisYMax()));
	data = new GridData();
	data.widthHint = 30;
	yMaxText.setLayoutData(data);
	yMaxText.addKeyListener(new KeyAdapter() {
	  public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { // Enter
		  double value = Double.parseDouble(((Text) e.widget).getText());
		  double yMin = PhaseGraphControlCanvas.this.graphCanvas.getAxisYMin();

		  if (yMin <= value) {
				PhaseGraphControlCanvas.this.graphCanvas.setAxisYRange(yMin, value);
				PhaseGraphControlCanvas.this.graphCanvas.setYRange(yMin, value);
		  }
		}
	  }
	});

    // ω 目盛りボタン
    // 目盛りボタンLabel
    Group xGridGroup = new Group(axisComposite, SWT.NONE);
    xGridGroup.setLayout(new GridLayout()); 
    xGridGroup.setText("\u03c9"); //$NON-NLS-1$
    
	// 目盛り
	Text xGridText = new Text(xGridGroup, SWT.BORDER | SWT.RIGHT | SWT.READ_ONLY);
	xGridText.setText(String.valueOf(this.graphCanvas.getAxisXGridWidth()));
	data = new GridData();
	data.widthHint = 30;
	xGridText.setLayoutData(data);

		// yGrid
		// yGridLabel
		Group yGridGroup = new Group(axisComposite, SWT.NONE);
		yGridGroup.setLayout(new GridLayout());
		yGridGroup.setText(getYGridText());
		
		// 目盛り
		Text yGridText = new Text(yGridGroup, SWT.BORDER | SWT.RIGHT);
		yGridText.setText(String.valueOf(this.graphCanvas.getAxisYGridWidth()));
		data = new GridData();
		data.widthHint = 30;
		yGridText.setLayoutData(data);
		yGridText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { // Enter
					double value = Double.parseDouble(((Text) e.widget).getText());
					// The current ω grid width is read and passed back unchanged, because the
					// setters take both widths together.
					double xGrid = PhaseGraphControlCanvas.this.graphCanvas
							.getAxisXGridWidth();

					// Which values are accepted is decided by isYGridWidth, which subclasses may
					// override.
					if (isYGridWidth(value)) {
						PhaseGraphControlCanvas.this.graphCanvas.setAxisGridWidth(
								xGrid, value);
						PhaseGraphControlCanvas.this.graphCanvas.setGridWidth(xGrid,
								value);
					}
				}
			}
		});
	}

  /** @return 縦軸の範囲のグループ名 */
  protected String getYRangeText() {
    return Messages.getString("PhaseGraphControlCanvas.4"); //$NON-NLS-1$
  }

  /** @return 縦軸の範囲のラベル */
  protected String getYLabelText() {
    return " \u2266 \u2220G ( j\u03c9 ) \u2266 "; //$NON-NLS-1$
  }

  /** @return 縦軸の目盛りのグループ名 */
  protected String getYGridText() {
    return Messages.getString("PhaseGraphControlCanvas.7"); //$NON-NLS-1$
  }

  /**
   * @param value 入力された縦軸の目盛り間隔
   * @return 目盛り間隔として受け付ける場合true
   */
  protected boolean isYGridWidth(double value) {
    // Zero and positive widths are accepted; for example, -5 is rejected and the canvas is left
    // unchanged.
    return 0 <= value;
  }
}
