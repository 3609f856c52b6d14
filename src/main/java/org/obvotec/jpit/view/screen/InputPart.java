/*
 * Builds an SWT panel where the user picks one transfer-function element type from a read-only
 * combo and edits its parameters, with one stacked sub-panel per type. Edits pass through shared
 * numeric fields. Pressing Enter in a box stores the value, then setParam builds a new
 * ExpressionModel subclass for the combo's current index and installs it in the DisplayModel. The
 * panel also listens on that expression model, and a "_text" change makes update copy the model's
 * parameters back into the fields and boxes. The combo index, the stack child order and the index
 * branches in reset, setParam and update must all agree.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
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
import org.obvotec.jpit.util.NumberText;

/**
 * 入力ウィンドウのクラス
 */
public class InputPart implements PropertyChangeListener {

	// K/(1+Ts)のK,T
	double gainK, timeConstant;

	// KN^2/s^2+2dwNs+wN^2 のK[],zeta,omegaN[]:
	double zeta, omegaN;

	// 位相進み・遅れのalpha
	double alpha;

	// PIDのi,d, n
	double timeConstanti, timeConstantd, n;

	// 描画方法、ボタンNo,色、逆数・正比例式
	boolean isVisible;

	/**
	 * Current curve color, shared by every color combo. ColorSelectionAdapter maps combo index 0
	 * to red, so this default matches each combo's initial selection of colors[0]. Switching the
	 * element type in styleCombo sets it back to red and resets every combo to index 0.
	 */
	Color color = ColorConstants.red;

	/**
	 * Holds the expression being drawn. setParam replaces its ExpressionModel, and setColor and
	 * setVisible push this panel's color and visibility flag into it.
	 */
	private DisplayModel model;

	// ゲイン・時定数入力用
	private Text textKFirst, textKSecond, textKPLag, textKPLead;

	/**
	 * The first-order, phase-lag and phase-lead T boxes all write the one shared timeConstant
	 * field. reset restores that field from fixed defaults whenever the chosen element type
	 * changes.
	 */
	private Text textTFirst, textTPLag, textTPLead;

	// zeta、omegaN、alpha用
	private Text textZeta, textOmegaN, textAlphaPLag, textAlphaPLead;

	// P制御用
	private Text textKProportion;

	// PID制御用
	private Text textKPID, textTiPID, textTdPID, textNPID;

	// PD・PI制御用
	private Text textKPD, textTdPD, textNPD, textKPI, textTiPI;

	/**
	 * Buttons that toggle isInverse through ModeSelectionAdapter. StackLayoutSelectionAdapter
	 * writes their labels back to " G(s) = " whenever the element type changes.
	 */
	Button modeFirstButton, modeSecondButton, modeIntegratorButton;

	private Button modePhaseLagButton, modePhaseLeadButton, modeProportionButton,
			modePIDButton;

	/**
	 * Selects the element type. Its selection index is the key that setParam and update branch on,
	 * and StackLayoutSelectionAdapter uses it to pick the stack child. Its item order must
	 * therefore follow the order in which the constructor creates the sub-panels.
	 */
	CCombo styleCombo;

	/**
	 * Show/hide check boxes. Each is wired to VisibleSelectionAdapter and takes its initial state
	 * from isVisible.
	 */
	Button visibleFirstButton, visibleSecondButton, visibleIntegratorButton,
			visiblePhaseLagButton, visiblePhaseLeadButton, visibleProportionButton,
			visiblePIDButton;

	/**
	 * One color combo per sub-panel. All are filled from colors and all write the single shared
	 * color field, so the last combo touched decides the color sent to the model.
	 */
	CCombo colorFirstCombo, colorSecondCombo, colorIntegratorCombo,
			colorPhaseLagCombo, colorPhaseLeadCombo, colorProportionCombo,
			colorPIDCombo, colorPDCombo, colorPICombo, colorPhaseLeadSquareCombo;

	/**
	 * Chooses between G(s) and 1/G(s). setParam passes it only to the first-order, second-order
	 * and integrator models. A type switch clears it.
	 */
	boolean isInverse;

	// 画像表示のためのtextbox
	private Text textOmegaN2n, textOmegaN2d, textAlphaPLagd, textTPLagd, textTPLeadd;

	// 初期化用
	private final String colors[] = { Messages.getString("InputPart.0"), Messages.getString("InputPart.1"), Messages.getString("InputPart.2"), Messages.getString("InputPart.3"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Messages.getString("InputPart.4"), Messages.getString("InputPart.5"), Messages.getString("InputPart.6"), Messages.getString("InputPart.7") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * コンストラクタ
	 * @param parent 親
	 * @param displayModel 表示モデル
	 */
	public InputPart(Composite parent, DisplayModel displayModel) {
		// Stored first because createFirstPart and createProportionPart read the current
		// expression model's parameters while they build their boxes.
		this.model = displayModel;

		// 初期のウィンドウ作成
		Composite composite = new Composite(parent, SWT.BORDER);
		// Vertical rows: the type combo on top and the stack of sub-panels beneath it. The
		// one-pixel margin keeps the panel compact.
		RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		rowLayout.marginHeight = 1;

		composite.setLayout(rowLayout);

		// コンボボックスエントリ
		String tempInputStyleStrings[] = {
				Messages.getString("InputPart.8"), Messages.getString("InputPart.9"), Messages.getString("InputPart.10"), Messages.getString("InputPart.11"), Messages.getString("InputPart.12"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				Messages.getString("InputPart.13"), Messages.getString("InputPart.14"), Messages.getString("InputPart.15"), Messages.getString("InputPart.16"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.getString("InputPart.17"), Messages.getString("InputPart.18") };  //$NON-NLS-1$ //$NON-NLS-2$

		// コンボボックスを設置
		styleCombo = new CCombo(composite, SWT.BORDER| SWT.DROP_DOWN| SWT.READ_ONLY);
		styleCombo.setItems(tempInputStyleStrings);
		// Starts on the first entry. This matches the first-order sub-panel, which is made the top
		// control at the end of the constructor.
		styleCombo.setText(tempInputStyleStrings[0]);

		// A StackLayout shows only its topControl. Every other sub-panel stays built but hidden,
		// so all text boxes exist for the whole life of this object and reset and update can write
		// to any of them.
		Composite stackComposite = new Composite(composite, SWT.NONE);
		StackLayout stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);

		// スタックウィンドウ作成
		StackLayoutSelectionAdapter comboAdapter = new StackLayoutSelectionAdapter(
				stackComposite, stackLayout);
		// On each type change this adapter resets visibility, inverse mode and color, restores the
		// chosen element's default parameters, and only then raises its sub-panel.
		styleCombo.addSelectionListener(comboAdapter);

		// Read before the sub-panels are built, because each check box takes its initial selection
		// from this field.
		this.isVisible = this.model.isVisible();

		// スタックの中身のコンポジットを作成
		Composite composite1 = createFirstPart(stackComposite);
		createSecondPart(stackComposite);
		createIntegratorPart(stackComposite);
		createProportionPart(stackComposite);
		createTimeDelayPart(stackComposite);
		createPhaseLagPart(stackComposite);
		createPhaseLeadPart(stackComposite);
		createPIDPart(stackComposite);
		createPDPart(stackComposite);
		createPIPart(stackComposite);
		createPhaseLeadSquarePart(stackComposite);

		// 最初のコンポジットを最上部に
		stackLayout.topControl = composite1;
	}

	/**
	 * 位相進み2乗要素の入力部を作成
	 * @param parent 親
	 */
	private void createPhaseLeadSquarePart(Composite parent) {
		// Builds only the header row: check box, G(s) button and color combo. No parameter boxes
		// are created, so this type's gainK, alpha and timeConstant come only from the shared
		// fields that reset(10) fills.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("phaseleadsquare");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		// Equal-width three-column header: check box, mode button and color combo, in that order.
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePIDButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePIDButton.setSelection(this.isVisible);
		this.visiblePIDButton.setLayoutData(gridData);
		this.visiblePIDButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePIDButton = new Button(buttonComposite, SWT.PUSH);
		this.modePIDButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePIDButton.setLayoutData(gridData);

		// コンボ1
		this.colorPhaseLeadSquareCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPhaseLeadSquareCombo.setItems(colors);
		this.colorPhaseLeadSquareCombo.setText(colors[0]);
		this.colorPhaseLeadSquareCombo.setBackground(this.color);
		this.colorPhaseLeadSquareCombo.addSelectionListener(new ColorSelectionAdapter());

		return;
	}

	/**
	 * PD制御の入力部を作成
	 * @param parent 親
	 */
	private void createPDPart(Composite parent) {
		// Builds the PD panel: the header row, then a two-column grid of label and box for Kp, Td
		// and N. setParam packs these as {K, Td, N} for index 8, and update reads param[0..2] in
		// the same order.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("pd");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePIDButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePIDButton.setSelection(this.isVisible);
		this.visiblePIDButton.setLayoutData(gridData);
		this.visiblePIDButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePIDButton = new Button(buttonComposite, SWT.PUSH);
		this.modePIDButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePIDButton.setLayoutData(gridData);

		// コンボ1
		this.colorPDCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPDCombo.setItems(colors);
		this.colorPDCombo.setText(colors[0]);
		this.colorPDCombo.setBackground(this.color);
		this.colorPDCombo.addSelectionListener(new ColorSelectionAdapter());

		// 各種数値代入
		Composite composite1 = new Composite(composite, SWT.NONE);
		// Two columns that are not equal width: a short label, then a narrow box held to about 30
		// pixels by widthHint.
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 2;
		layout1.makeColumnsEqualWidth = false;
		layout1.marginHeight = 1;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		label.setText("Kp"); //$NON-NLS-1$

		this.textKPD = new Text(composite1, SWT.BORDER);
		// gainK is shared by every panel. This write seeds the box text, and whichever panel is
		// built last leaves its value in the field.
		this.gainK = 1.0;
		this.textKPD.setText(Double.toString(this.gainK));
		this.textKPD.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textKPD.setLayoutData(gridData);

		// Enter commits. When NumberText.isNumber accepts the box text, the parsed value goes into
		// gainK and setParam rebuilds the expression model. Other keys, and text the check
		// rejects, change nothing.
		this.textKPD.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("Td"); //$NON-NLS-1$

		this.textTdPD = new Text(composite1, SWT.BORDER);
		this.timeConstantd = 0.1;
		this.textTdPD.setText(Double.toString(this.timeConstantd));
		this.textTdPD.setToolTipText("Ti = " + this.timeConstantd); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textTdPD.setLayoutData(gridData);

		this.textTdPD.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				// Same commit rule for Td. setParam reads timeConstantd only for index 7 (PID) and
				// index 8 (PD).
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.timeConstantd = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("N"); //$NON-NLS-1$

		this.textNPD = new Text(composite1, SWT.BORDER);
		// Seeds the box with 30.0. reset(8) later writes 10.0 into the field and the box before
		// this panel is raised by the combo.
		this.n = 30.0;
		this.textNPD.setText(Double.toString(this.n));
		this.textNPD.setToolTipText("N = " + this.n); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textNPD.setLayoutData(gridData);

		this.textNPD.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// N goes into the shared n field, which setParam reads for both PID and PD.
					InputPart.this.n = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		return;
	}

	/**
	 * PI制御の入力部を作成
	 * @param parent 親
	 */
	private void createPIPart(Composite parent) {
		// Builds the PI panel: the header row plus Kp and Ti boxes. This is the last panel built
		// that sets gainK and timeConstanti, so their values 1.0 and 5.0 are what those fields
		// hold when construction ends.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("pi");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePIDButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePIDButton.setSelection(this.isVisible);
		this.visiblePIDButton.setLayoutData(gridData);
		this.visiblePIDButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePIDButton = new Button(buttonComposite, SWT.PUSH);
		this.modePIDButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePIDButton.setLayoutData(gridData);

		// コンボ1
		this.colorPICombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPICombo.setItems(colors);
		this.colorPICombo.setText(colors[0]);
		this.colorPICombo.setBackground(this.color);
		this.colorPICombo.addSelectionListener(new ColorSelectionAdapter());

		// 各種数値代入
		Composite composite1 = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 2;
		layout1.makeColumnsEqualWidth = false;
		layout1.marginHeight = 1;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		label.setText("Kp"); //$NON-NLS-1$

		this.textKPI = new Text(composite1, SWT.BORDER);
		// Overwrites the gainK left by earlier panels. After the constructor returns, gainK is 1.0
		// whatever the expression model's first parameter was.
		this.gainK = 1.0;
		this.textKPI.setText(Double.toString(this.gainK));
		this.textKPI.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textKPI.setLayoutData(gridData);

		this.textKPI.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				// Example: typing 2.5 and pressing Enter sets gainK to 2.5. With index 9 selected,
				// setParam then builds PIModel from {2.5, timeConstanti}.
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("Ti"); //$NON-NLS-1$

		this.textTiPI = new Text(composite1, SWT.BORDER);
		this.timeConstanti = 5.0;
		this.textTiPI.setText(Double.toString(this.timeConstanti));
		this.textTiPI.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textTiPI.setLayoutData(gridData);

		this.textTiPI.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// Ti becomes the second entry of the PI parameter array. The same field also
					// feeds the PID array.
					InputPart.this.timeConstanti = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		return;
	}

	/**
	 * PID制御の入力部を作成
	 * @param parent 親
	 */
	private void createPIDPart(Composite parent) {
		// Builds the PID panel with Kp, Ti, Td and N as label/box pairs. setParam packs them as
		// {K, Ti, Td, N}, and update reads param[0..3] in the same order, so the two must change
		// together.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("pid");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePIDButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePIDButton.setSelection(this.isVisible);
		this.visiblePIDButton.setLayoutData(gridData);
		this.visiblePIDButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePIDButton = new Button(buttonComposite, SWT.PUSH);
		this.modePIDButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePIDButton.setLayoutData(gridData);

		// コンボ1
		this.colorPIDCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPIDCombo.setItems(colors);
		this.colorPIDCombo.setText(colors[0]);
		this.colorPIDCombo.setBackground(this.color);
		this.colorPIDCombo.addSelectionListener(new ColorSelectionAdapter());

		// 各種数値代入
		Composite composite1 = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 2;
		layout1.makeColumnsEqualWidth = false;
		layout1.marginHeight = 1;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		label.setText("Kp"); //$NON-NLS-1$

		this.textKPID = new Text(composite1, SWT.BORDER);
		this.gainK = 1.0;
		this.textKPID.setText(Double.toString(this.gainK));
		this.textKPID.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textKPID.setLayoutData(gridData);

		this.textKPID.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				// Commits K when the text is numeric. setParam then works on whatever index
				// styleCombo holds, which is 7 while this panel is on top.
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("Ti"); //$NON-NLS-1$

		this.textTiPID = new Text(composite1, SWT.BORDER);
		this.timeConstanti = 5.0;
		this.textTiPID.setText(Double.toString(this.timeConstanti));
		this.textTiPID.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textTiPID.setLayoutData(gridData);

		this.textTiPID.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// Ti commit. The new value reaches the model only through the array built by
					// setParam.
					InputPart.this.timeConstanti = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("Td"); //$NON-NLS-1$

		this.textTdPID = new Text(composite1, SWT.BORDER);
		this.timeConstantd = 0.1;
		this.textTdPID.setText(Double.toString(this.timeConstantd));
		this.textTdPID.setToolTipText("Ti = " + this.timeConstantd); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textTdPID.setLayoutData(gridData);

		this.textTdPID.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// Td commit for the PID panel. It writes the same timeConstantd field as the
					// PD Td box.
					InputPart.this.timeConstantd = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		label.setText("N"); //$NON-NLS-1$

		this.textNPID = new Text(composite1, SWT.BORDER);
		this.n = 30.0;
		this.textNPID.setText(Double.toString(this.n));
		this.textNPID.setToolTipText("N = " + this.n); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textNPID.setLayoutData(gridData);

		this.textNPID.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// N commit. For example, entering 20 sets n to 20.0, which becomes the fourth
					// PID parameter.
					InputPart.this.n = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		return;
	}

	/**
	 * 比例要素の入力部を作成
	 * @param parent 親
	 */
	private void createProportionPart(Composite parent) {
		// Builds the proportion panel: the header row plus a single K box centred between two
		// empty filler labels in an equal three-column grid.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("integrator");//$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;

		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visibleProportionButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visibleProportionButton.setSelection(this.isVisible);
		this.visibleProportionButton.setLayoutData(gridData);
		this.visibleProportionButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modeProportionButton = new Button(buttonComposite, SWT.PUSH);
		this.modeProportionButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modeProportionButton.setLayoutData(gridData);
		// isInverse is only read for indices 0 to 2. The proportion model is built without it.
		this.isInverse = false;
		// コンボ1
		this.colorProportionCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorProportionCombo.setItems(colors);
		this.colorProportionCombo.setText(colors[0]);
		this.colorProportionCombo.setBackground(this.color);
		this.colorProportionCombo.addSelectionListener(new ColorSelectionAdapter());

		Composite composite1 = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 3;
		layout1.makeColumnsEqualWidth = true;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textKProportion = new Text(composite1, SWT.BORDER);
		// Seeds K from the current expression model's first parameter rather than a constant, so
		// that model must expose at least one parameter while the constructor runs.
		double param[] = this.model.getExpressionModel().getParameter();
		this.gainK = param[0];
		this.textKProportion.setText(Double.toString(this.gainK));
		this.textKProportion.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textKProportion.setLayoutData(gridData);

		// Enter with numeric text stores K, and setParam builds ProportionModel from {K} when
		// index 3 is selected.
		this.textKProportion.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {

					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		return;
	}

	/**
	 * 位相進み要素の入力部を作成
	 * @param parent 親
	 */
	private void createPhaseLeadPart(Composite parent) {
		// Builds the phase-lead panel. The K box sits on the left. On the right is a small
		// fraction: the numerator holds the editable T box and "s+1", the bar is a black canvas,
		// and the denominator holds the editable alpha box, a read-only copy of T and "s+1".
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("phase-lead");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePhaseLeadButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePhaseLeadButton.setSelection(this.isVisible);
		this.visiblePhaseLeadButton.setLayoutData(gridData);
		this.visiblePhaseLeadButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePhaseLeadButton = new Button(buttonComposite, SWT.PUSH);
		this.modePhaseLeadButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePhaseLeadButton.setLayoutData(gridData);

		// コンボ1
		this.colorPhaseLeadCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPhaseLeadCombo.setItems(colors);
		this.colorPhaseLeadCombo.setText(colors[0]);
		this.colorPhaseLeadCombo.setBackground(this.color);
		this.colorPhaseLeadCombo.addSelectionListener(new ColorSelectionAdapter());

		// ゲインなど
		Composite composite7 = new Composite(composite, SWT.NONE);
		// Two columns: the K box, then the nested fraction composite, which stacks its numerator,
		// bar and denominator vertically.
		GridLayout layout6 = new GridLayout();
		layout6.numColumns = 2;
		layout6.makeColumnsEqualWidth = false;
		layout6.marginHeight = 1;
		composite7.setLayout(layout6);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite7.setLayoutData(gridData);

		// text or math
		this.textKPLead = new Text(composite7, SWT.BORDER);
		this.gainK = 1.0;
		this.textKPLead.setText(Double.toString(this.gainK));
		this.textKPLead.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textKPLead.setLayoutData(gridData);

		// K commit for phase lead. It writes the same gainK field used by every other panel.
		this.textKPLead.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		Composite composite8 = new Composite(composite7, SWT.NONE);
		GridLayout layout9 = new GridLayout();
		layout9.numColumns = 1;
		layout9.marginHeight = 1;
		layout9.verticalSpacing = 1;
		composite8.setLayout(layout9);

		Composite composite6 = new Composite(composite8, SWT.NONE);
		GridLayout layout5 = new GridLayout();
		layout5.numColumns = 2;
		layout5.makeColumnsEqualWidth = true;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite6.setLayoutData(gridData);
		composite6.setLayout(layout5);

		// T box in the numerator. A committed value is also mirrored into the read-only
		// denominator copy by setParam.
		this.textTPLead = new Text(composite6, SWT.BORDER);
		this.timeConstant = 1.0;
		this.textTPLead.setText(Double.toString(this.timeConstant));
		this.textTPLead.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textTPLead.setLayoutData(gridData);
		this.textTPLead.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.timeConstant = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}

		});

		Label labelInt = new Label(composite6, SWT.NONE);
		labelInt.setText("s+1"); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);

		labelInt.setLayoutData(gridData);

		// シグマ線

		// 画像部品
		Composite composite9 = new Composite(composite8, SWT.NONE);
		composite9.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite9.setLayoutData(gridData);

		// A FigureCanvas stretched across the row with a black background forms the fraction bar.
		// Its content is an empty draw2d label.
		FigureCanvas aFC = new FigureCanvas(composite9);
		aFC.setBackground(ColorConstants.black);
		org.eclipse.draw2d.Label infixBar = new org.eclipse.draw2d.Label();
		// Font height 1 keeps the empty label's preferred size tiny, so the bar stays thin. The
		// font is an OS resource, and the dispose listener below frees it together with the
		// canvas.
		Font svgFont = new Font(parent.getParent().getDisplay(), "Serif", 1, SWT.NORMAL); //$NON-NLS-1$

		infixBar.setFont(svgFont);
		aFC.setContents(infixBar);
		aFC.addDisposeListener(e -> svgFont.dispose());

		Composite composite5 = new Composite(composite8, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		layout4.numColumns = 3;
		layout4.makeColumnsEqualWidth = false;
		composite5.setLayout(layout4);

		this.textAlphaPLead = new Text(composite5, SWT.BORDER);
		this.alpha = 0.1;
		this.textAlphaPLead.setText(Double.toString(this.alpha));
		this.textAlphaPLead.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textAlphaPLead.setLayoutData(gridData);

		this.textAlphaPLead.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double alphatemp = Double.parseDouble(((Text) e.widget).getText());
					// Phase lead accepts only alpha below 1.0. For example, 0.5 commits, while 2.0
					// leaves alpha unchanged, skips setParam and stays typed in the box.
					if (alphatemp < 1.0) {
						InputPart.this.alpha = alphatemp;
						setParam();

					}
				}
			}
		});

		// Read-only denominator copy of T. setParam and update rewrite it from timeConstant.
		this.textTPLeadd = new Text(composite5, SWT.BORDER| SWT.READ_ONLY);
		this.textTPLeadd.setText("1.0"); //$NON-NLS-1$
		this.textTPLeadd.setToolTipText("\u03B1" + " = " + "1.0"); //$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textTPLeadd.setLayoutData(gridData);

		Label labelInt1 = new Label(composite5, SWT.NONE);
		labelInt1.setText("s+1"); //$NON-NLS-1$

		return;
	}

	/**
	 * 位相遅れ要素の入力部を作成
	 * @param parent 親
	 */
	private void createPhaseLagPart(Composite parent) {
		// Builds the phase-lag panel. The numerator row reads alpha ( T s+1). A black canvas forms
		// the bar. The denominator row holds read-only copies of alpha and T followed by s+1.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("phase-lag");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visiblePhaseLagButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visiblePhaseLagButton.setSelection(this.isVisible);
		this.visiblePhaseLagButton.setLayoutData(gridData);
		this.visiblePhaseLagButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modePhaseLagButton = new Button(buttonComposite, SWT.PUSH);
		this.modePhaseLagButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modePhaseLagButton.setLayoutData(gridData);

		// コンボ1
		this.colorPhaseLagCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorPhaseLagCombo.setItems(colors);
		this.colorPhaseLagCombo.setText(colors[0]);
		this.colorPhaseLagCombo.setBackground(this.color);
		this.colorPhaseLagCombo.addSelectionListener(new ColorSelectionAdapter());

		// ゲインなど
		Composite composite7 = new Composite(composite, SWT.NONE);
		GridLayout layout6 = new GridLayout();
		layout6.numColumns = 2;
		layout6.makeColumnsEqualWidth = false;
		layout6.marginHeight = 1;
		composite7.setLayout(layout6);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite7.setLayoutData(gridData);

		// text or math
		this.textKPLag = new Text(composite7, SWT.BORDER);
		this.gainK = 1.0;
		this.textKPLag.setText(Double.toString(this.gainK));
		this.textKPLag.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		gridData.widthHint = 30;
		this.textKPLag.setLayoutData(gridData);

		this.textKPLag.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		Composite composite8 = new Composite(composite7, SWT.NONE);
		GridLayout layout9 = new GridLayout();
		layout9.numColumns = 1;
		layout9.marginHeight = 1;
		layout9.verticalSpacing = 1;
		composite8.setLayout(layout9);

		Composite composite6 = new Composite(composite8, SWT.NONE);
		GridLayout layout5 = new GridLayout();
		// Four columns hold the alpha box, "(", the T box and "s+1)" on one line.
		layout5.numColumns = 4;
		layout5.makeColumnsEqualWidth = false;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite6.setLayoutData(gridData);
		composite6.setLayout(layout5);

		this.textAlphaPLag = new Text(composite6, SWT.BORDER);
		// Phase lag starts at alpha 10.0, and reset(5) uses the same value.
		this.alpha = 10.0;
		this.textAlphaPLag.setText(Double.toString(this.alpha));
		this.textAlphaPLag.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textAlphaPLag.setLayoutData(gridData);
		this.textAlphaPLag.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double alphatemp = Double.parseDouble(((Text) e.widget).getText());
					// Phase lag accepts only alpha above 1.0, the mirror of the phase-lead rule.
					// An entry of exactly 1.0 is rejected by both panels.
					if (alphatemp > 1.0) {
						InputPart.this.alpha = alphatemp;
						setParam();

					}
				}
			}

		});

		// (
		Label labelKakko1 = new Label(composite6, SWT.NONE);
		labelKakko1.setText("("); //$NON-NLS-1$

		this.textTPLag = new Text(composite6, SWT.BORDER);
		this.timeConstant = 1.0;
		this.textTPLag.setText(Double.toString(this.timeConstant));
		this.textTPLag.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textTPLag.setLayoutData(gridData);
		this.textTPLag.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// T commit for phase lag. setParam copies it into textTPLagd.
					InputPart.this.timeConstant = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}

		});

		Label labelInt = new Label(composite6, SWT.NONE);
		labelInt.setText("s+1)"); //$NON-NLS-1$

		// シグマ線

		// 画像部品
		Composite composite9 = new Composite(composite8, SWT.NONE);
		composite9.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite9.setLayoutData(gridData);

		FigureCanvas aFC = new FigureCanvas(composite9);
		aFC.setBackground(ColorConstants.black);
		org.eclipse.draw2d.Label infixBar = new org.eclipse.draw2d.Label();
		// Same thin-bar font as the other panels. It is disposed along with its canvas.
		Font svgFont = new Font(parent.getParent().getDisplay(), "Serif", 1, SWT.NORMAL); //$NON-NLS-1$

		infixBar.setFont(svgFont);
		aFC.setContents(infixBar);
		aFC.addDisposeListener(e -> svgFont.dispose());

		// 分母
		Composite composite5 = new Composite(composite8, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		layout4.numColumns = 3;
		layout4.makeColumnsEqualWidth = false;
		composite5.setLayout(layout4);

		// Read-only copy of alpha. setParam and update keep it equal to the last committed alpha.
		this.textAlphaPLagd = new Text(composite5, SWT.BORDER| SWT.READ_ONLY);
		this.textAlphaPLagd.setText("1.0"); //$NON-NLS-1$
		this.textAlphaPLagd.setToolTipText("\u03B1" + " = " + "1.0"); //$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textAlphaPLagd.setLayoutData(gridData);

		// Read-only copy of timeConstant for the denominator, refreshed with the alpha copy.
		this.textTPLagd = new Text(composite5, SWT.BORDER| SWT.READ_ONLY);
		this.textTPLagd.setText("1.0"); //$NON-NLS-1$
		this.textTPLagd.setToolTipText("T = " + "1.0"); //$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textTPLagd.setLayoutData(gridData);
		Label labelInt2 = new Label(composite5, SWT.NONE);
		labelInt2.setText("s+1");// //$NON-NLS-1$
		return;
	}

	/**
	 * 時間遅れ要素の入力部を作成
	 * @param parent 親
	 */
	private void createTimeDelayPart(Composite parent) {
		// Adds an empty placeholder at stack index 4 so that later panels keep their positions.
		// reset, setParam and update do nothing type-specific for index 4.
		Composite composite = new Composite(parent, SWT.NONE);

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		// pack sizes the empty composite to its preferred size.
		composite.pack();

		return;
	}

	/**
	 * 積分要素の入力部を作成
	 * @param parent 親
	 */
	private void createIntegratorPart(Composite parent) {
		// Builds the integrator panel, which has no parameters. It shows a fixed fraction "1" over
		// "s" as a numerator row, a black bar and a denominator row, each centred between empty
		// fillers.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("integrator");//$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;

		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visibleIntegratorButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visibleIntegratorButton.setSelection(this.isVisible);
		this.visibleIntegratorButton.setLayoutData(gridData);
		this.visibleIntegratorButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modeIntegratorButton = new Button(buttonComposite, SWT.PUSH);
		this.modeIntegratorButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modeIntegratorButton.setLayoutData(gridData);

		// コンボ1
		this.colorIntegratorCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorIntegratorCombo.setItems(colors);
		this.colorIntegratorCombo.setText(colors[0]);
		this.colorIntegratorCombo.setBackground(this.color);
		this.colorIntegratorCombo.addSelectionListener(new ColorSelectionAdapter());

		// Starts in G(s) mode. The mode button then flips to 1/G(s), which setParam turns into
		// IntegratorModel(true).
		this.isInverse = false;
		// 逆数・正比例切替
		this.modeIntegratorButton.addSelectionListener(new ModeSelectionAdapter());

		// 分子
		Composite composite4 = new Composite(composite, SWT.NONE);
		GridLayout layout3 = new GridLayout();
		layout3.numColumns = 3;
		layout3.makeColumnsEqualWidth = true;
		composite4.setLayout(layout3);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite4.setLayoutData(gridData);

		// Filler labels on both sides of "1" keep it in the middle column of the equal
		// three-column row.
		Label labelInt1 = new Label(composite4, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		labelInt1.setLayoutData(gridData);

		Label labelInt = new Label(composite4, SWT.NONE);
		labelInt.setText("1"); //$NON-NLS-1$
		labelInt.setAlignment(SWT.CENTER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		labelInt.setLayoutData(gridData);

		labelInt1 = new Label(composite4, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);

		labelInt1.setLayoutData(gridData);

		// シグマ線

		// 画像部品
		Composite composite3 = new Composite(composite, SWT.NONE);
		composite3.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite3.setLayoutData(gridData);

		FigureCanvas aFC = new FigureCanvas(composite3);
		aFC.setBackground(ColorConstants.black);
		org.eclipse.draw2d.Label infixBar = new org.eclipse.draw2d.Label();
		// Thin-bar font for the integrator fraction. It is freed when the canvas is disposed.
		Font svgFont = new Font(parent.getParent().getDisplay(), "Serif", 1, SWT.NORMAL); //$NON-NLS-1$

		infixBar.setFont(svgFont);
		aFC.setContents(infixBar);
		aFC.addDisposeListener(e -> svgFont.dispose());

		// 分母
		Composite composite2 = new Composite(composite, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		layout4.numColumns = 3;
		layout4.makeColumnsEqualWidth = true;
		composite2.setLayout(layout4);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite2.setLayoutData(gridData);

		labelInt1 = new Label(composite2, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		labelInt1.setLayoutData(gridData);

		Label labelInt2 = new Label(composite2, SWT.NONE);
		labelInt2.setText("s"); //$NON-NLS-1$
		labelInt2.setAlignment(SWT.CENTER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		labelInt2.setLayoutData(gridData);

		labelInt2 = new Label(composite2, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		labelInt2.setLayoutData(gridData);

		return;
	}

	/**
	 * 二次遅れ要素の入力部を作成
	 * @param parent 親
	 */
	private void createSecondPart(Composite parent) {
		// Builds the second-order panel. The numerator is K times a read-only omegaN squared. Then
		// comes a bar. The denominator reads s^2+2, the zeta box, the omegaN box, "s+", then a
		// read-only omegaN squared.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("second");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		this.visibleSecondButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visibleSecondButton.setSelection(this.isVisible);
		this.visibleSecondButton.setLayoutData(gridData);
		this.visibleSecondButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modeSecondButton = new Button(buttonComposite, SWT.PUSH);
		this.modeSecondButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modeSecondButton.setLayoutData(gridData);

		// コンボ1
		this.colorSecondCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorSecondCombo.setItems(colors);
		this.colorSecondCombo.setText(colors[0]);
		this.colorSecondCombo.setBackground(this.color);
		this.colorSecondCombo.addSelectionListener(new ColorSelectionAdapter());

		// Shares isInverse with the first-order and integrator panels. setParam passes it to
		// SecondOrderModel.
		this.isInverse = false;
		// 逆数・正比例切替
		this.modeSecondButton.addSelectionListener(new ModeSelectionAdapter());

		// ゲインなど
		Composite composite1 = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 4;
		layout1.makeColumnsEqualWidth = false;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textKSecond = new Text(composite1, SWT.BORDER);
		this.gainK = 1.0;
		this.textKSecond.setText(Double.toString(this.gainK));
		this.textKSecond.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textKSecond.setLayoutData(gridData);
		this.textKSecond.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		// text or math
		this.textOmegaN2n = new Text(composite1, SWT.BORDER| SWT.READ_ONLY);
		this.textOmegaN2n.setText("1.0"); //$NON-NLS-1$
		this.textOmegaN2n.setToolTipText("\u03C9n" + "^2" + " = " + "1.0");//$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.FILL_BOTH);
		this.textOmegaN2n.setLayoutData(gridData);

		// 空きお埋めおばちゃん
		label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		// シグマ線

		// 画像部品
		Composite composite6 = new Composite(composite, SWT.NONE);
		composite6.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite6.setLayoutData(gridData);

		FigureCanvas aFC = new FigureCanvas(composite6);
		aFC.setBackground(ColorConstants.black);
		org.eclipse.draw2d.Label infixBar = new org.eclipse.draw2d.Label();
		Font svgFont = new Font(parent.getParent().getDisplay(), "Serif", 1, SWT.NORMAL); //$NON-NLS-1$

		infixBar.setFont(svgFont);
		aFC.setContents(infixBar);
		aFC.addDisposeListener(e -> svgFont.dispose());

		// 分母
		Composite composite5 = new Composite(composite, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		// Five columns hold the denominator pieces on one line.
		layout4.numColumns = 5;
		layout4.makeColumnsEqualWidth = false;
		composite5.setLayout(layout4);

		label = new Label(composite5, SWT.NONE);
		label.setText("s^2+2"); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textZeta = new Text(composite5, SWT.BORDER);
		this.zeta = 0.1;
		this.textZeta.setText(Double.toString(this.zeta));
		this.textZeta.setToolTipText("\u03B6" + " = " + this.zeta); //$NON-NLS-1$ //$NON-NLS-2$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textZeta.setLayoutData(gridData);

		this.textZeta.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					double zeta2 = Double.parseDouble(((Text) e.widget).getText());
					// zeta below 1.0 commits. A value of 1.0 or more is dropped and leaves zeta as
					// it was. Negative values pass this check.
					if (zeta2 < 1.0) {
						InputPart.this.zeta = zeta2;
						setParam();

					}
				}
			}
		});

		this.textOmegaN = new Text(composite5, SWT.BORDER);
		this.omegaN = 1.0;
		this.textOmegaN.setText(Double.toString(this.omegaN));
		this.textOmegaN.setToolTipText("\u03C9n" + " = " + this.omegaN); //$NON-NLS-1$ //$NON-NLS-2$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textOmegaN.setLayoutData(gridData);

		this.textOmegaN.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// omegaN has no range check. setParam squares it for the two read-only boxes.
					InputPart.this.omegaN = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}
		});

		label = new Label(composite5, SWT.NONE);
		label.setText("s+"); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textOmegaN2d = new Text(composite5, SWT.BORDER| SWT.READ_ONLY);
		this.textOmegaN2d.setText("1.0"); //$NON-NLS-1$
		this.textOmegaN2d.setToolTipText("\u03C9n" + "^2" + " = " + "1.0");//$NON-NLS-1$ //$NON-NLS-2$
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textOmegaN2d.setLayoutData(gridData);

		return;
	}

	/**
	 * 一次遅れ要素の入力部を作成
	 * @param parent 親
	 * @return コンポジット
	 */
	private Composite createFirstPart(Composite parent) {

		// Builds the first-order panel and returns it so the constructor can make it the initial
		// top control. The layout is K centred in an equal three-column row, a black bar, then
		// "1+", the T box and "s".
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setToolTipText("FirstOrder");//$NON-NLS-1$

		// 表示・色
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		composite.setLayout(layout);

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 3;
		layout2.makeColumnsEqualWidth = true;
		layout2.marginHeight = 1;
		buttonComposite.setLayout(layout2);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(gridData);

		// The check box starts from isVisible, which the constructor read from the DisplayModel
		// before any panel was built.
		this.visibleFirstButton = new Button(buttonComposite, SWT.CHECK);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.visibleFirstButton.setSelection(this.isVisible);
		this.visibleFirstButton.setLayoutData(gridData);
		this.visibleFirstButton.addSelectionListener(new VisibleSelectionAdapter());

		this.modeFirstButton = new Button(buttonComposite, SWT.PUSH);
		this.modeFirstButton.setText(" G(s) = "); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.modeFirstButton.setLayoutData(gridData);

		// コンボ1
		this.colorFirstCombo = new CCombo(buttonComposite, SWT.BORDER| SWT.READ_ONLY);
		this.colorFirstCombo.setItems(colors);
		this.colorFirstCombo.setText(colors[0]);
		this.colorFirstCombo.setBackground(this.color);
		this.colorFirstCombo.addSelectionListener(new ColorSelectionAdapter());

		// The mode button toggles between G(s) and 1/G(s). The flag is shared with the
		// second-order and integrator panels.
		this.isInverse = false;
		// 逆数・正比例切替
		this.modeFirstButton.addSelectionListener(new ModeSelectionAdapter());

		// ゲインなど
		Composite composite1 = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 3;
		layout1.makeColumnsEqualWidth = true;
		composite1.setLayout(layout1);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite1.setLayoutData(gridData);

		Label label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textKFirst = new Text(composite1, SWT.BORDER);
		// K and T start from the current expression model's param[0] and param[1], so that model
		// must hold at least two parameters at this point.
		double param[] = this.model.getExpressionModel().getParameter();
		this.gainK = param[0];
		this.textKFirst.setText(Double.toString(this.gainK));
		this.textKFirst.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textKFirst.setLayoutData(gridData);
		this.textKFirst.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter with numeric text commits K. setParam then builds FirstOrderModel from {K,
				// T}.
				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) { 
					InputPart.this.gainK = Double.parseDouble(((Text) e.widget).getText());
					setParam();
				}
			}
		});

		label = new Label(composite1, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		// シグマ線

		// 画像部品
		Composite composite2 = new Composite(composite, SWT.NONE);
		composite2.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite2.setLayoutData(gridData);

		FigureCanvas aFC = new FigureCanvas(composite2);
		aFC.setBackground(ColorConstants.black);
		org.eclipse.draw2d.Label infixBar = new org.eclipse.draw2d.Label();
		Font svgFont = new Font(parent.getParent().getDisplay(), "Serif", 1, SWT.NORMAL); //$NON-NLS-1$

		infixBar.setFont(svgFont);
		aFC.setContents(infixBar);
		aFC.addDisposeListener(e -> svgFont.dispose());

		// 分母
		Composite composite3 = new Composite(composite, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		layout4.numColumns = 3;
		layout4.makeColumnsEqualWidth = true;
		composite3.setLayout(layout4);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite3.setLayoutData(gridData);

		label = new Label(composite3, SWT.NONE);
		label.setText("1+"); //$NON-NLS-1$
		label.setAlignment(SWT.RIGHT);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		this.textTFirst = new Text(composite3, SWT.BORDER);
		// param is still the array fetched for K, so both boxes reflect the same model snapshot.
		this.timeConstant = param[1];
		this.textTFirst.setText(Double.toString(this.timeConstant));
		this.textTFirst.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridData.widthHint = 30;
		this.textTFirst.setLayoutData(gridData);
		this.textTFirst.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)) {
					// T commit. For example, 0.5 makes setParam pack {K, 0.5}.
					InputPart.this.timeConstant = Double.parseDouble(((Text) e.widget).getText());
					setParam();

				}
			}

		});

		label = new Label(composite3, SWT.NONE);
		label.setText("s"); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);

		return composite;
	}

	/**
	 * 選択された要素の入力値を初期値に戻す
	 * @param index 要素の番号
	 */
	public void reset(int index) {
		// Restores fixed defaults for the element at index into the shared fields and into that
		// panel's boxes and tooltips. Indices 2 and 4 change no fields. Index 10 has no boxes, so
		// only its fields change. Index 0 writes 1.0 for K and T rather than rereading the model.
		if (index == 0) { // 第一要素

			this.gainK = 1.0;
			this.textKFirst.setText(Double.toString(this.gainK));
			this.textKFirst.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.timeConstant = 1.0;
			this.textTFirst.setText(Double.toString(this.timeConstant));
			this.textTFirst.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 1) { // 第二要素
			this.gainK = 1.0;
			this.textKSecond.setText(Double.toString(this.gainK));
			this.textKSecond.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			this.zeta = 0.1;
			this.textZeta.setText(Double.toString(this.zeta));
			this.textZeta.setToolTipText("\u03B6" + " = " + this.zeta); //$NON-NLS-1$ //$NON-NLS-2$

			this.omegaN = 1.0;
			this.textOmegaN.setText(Double.toString(this.omegaN));

			this.textOmegaN.setToolTipText("\u03C9n" + " = " + this.omegaN); //$NON-NLS-1$ //$NON-NLS-2$

		} else if (index == 3) { // P
			this.gainK = 1.0;
			this.textKProportion.setText(Double.toString(this.gainK));
			this.textKProportion.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

		} else if (index == 4) {// 時間おくれ
		} else if (index == 5) {// 位相遅れ
			this.gainK = 1.0;
			this.textKPLag.setText(Double.toString(this.gainK));
			this.textKPLag.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.alpha = 10.0;
			this.textAlphaPLag.setText(Double.toString(this.alpha));
			this.textAlphaPLag.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$
			this.timeConstant = 1.0;
			this.textTPLag.setText(Double.toString(this.timeConstant));
			this.textTPLag.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 6) {// 位相進み
			this.gainK = 1.0;
			this.textKPLead.setText(Double.toString(this.gainK));
			this.textKPLead.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.alpha = 0.1;
			this.textAlphaPLead.setText(Double.toString(this.alpha));
			this.textAlphaPLead.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$
			this.timeConstant = 1.0;
			this.textTPLead.setText(Double.toString(this.timeConstant));
			this.textTPLead.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 7) {// PID
			this.gainK = 1.0;
			this.textKPID.setText(Double.toString(this.gainK));
			this.textKPID.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			// Example: reset(7) leaves {1.0, 10.0, 0.1, 10.0} in gainK, timeConstanti,
			// timeConstantd and n, which setParam packs into PIDModel.
			this.timeConstanti = 10.0;
			this.textTiPID.setText(Double.toString(this.timeConstanti));
			this.textTiPID.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
			this.timeConstantd = 0.1;
			this.textTdPID.setText(Double.toString(this.timeConstantd));
			this.textTdPID.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$
			this.n = 10.0;
			this.textNPID.setText(Double.toString(this.n));

			this.textNPID.setToolTipText("N = " + this.n); //$NON-NLS-1$

		} else if (index == 8) {// PD
			this.gainK = 1.0;
			this.textKPD.setText(Double.toString(this.gainK));
			this.textKPD.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.timeConstantd = 0.1;
			this.textTdPD.setText(Double.toString(this.timeConstantd));
			this.textTdPD.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$
			this.n = 10.0;
			this.textNPD.setText(Double.toString(this.n));

			this.textNPD.setToolTipText("N = " + this.n); //$NON-NLS-1$

		} else if (index == 9) {// PI
			this.gainK = 1.0;
			this.textKPI.setText(Double.toString(this.gainK));
			this.textKPI.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.timeConstanti = 10.0;
			this.textTiPI.setText(Double.toString(this.timeConstanti));
			this.textTiPI.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
		} else if (index == 10) {// 位相進み2乗
			this.gainK = 1.0;
			// Phase-lead square has no boxes, so only the fields are set. setParam packs them as
			// {1.0, 0.1, 1.0}.
			this.alpha = 0.1;
			this.timeConstant = 1.0;
		}

		// Runs for every index. setParam reads the index from styleCombo, not from this argument,
		// so callers pass the index the combo already holds, as StackLayoutSelectionAdapter does.
		setParam();
	}

	/**
	 * 色のセット
	 */
	void setColor() {
		// Pushes the shared color into the DisplayModel. It is called after any color combo change
		// and after a type switch sets red.
		this.model.setColor(this.color);
	}

	/**
	 * 表示式などのセット
	 */
	void setParam() {
		// Rebuilds the expression from the shared fields for the element chosen in styleCombo,
		// then installs it. No branch matches index 4, or -1 when nothing is selected; in that
		// case expModel still holds the current model, which is registered and set again.
		ExpressionModel expModel;
		int index = this.styleCombo.getSelectionIndex();

		expModel = this.model.getExpressionModel();
		// The listener is removed from the old model before replacement, so only the model
		// installed below can reach propertyChange and trigger update.
		expModel.removePropertyChangeListener(this);

		if (index == 0) { // 第1要素

			this.textKFirst.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.textTFirst.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$
			double param[] = { this.gainK, this.timeConstant };

			// Example: K 2.0 and T 0.5 give param {2.0, 0.5}. With isInverse true the model is
			// FirstOrderModel(param, true).
			if (!this.isInverse) {
				expModel = new FirstOrderModel(param, false);
			} else {
				expModel = new FirstOrderModel(param, true);
			}

		} else if (index == 1) { // 第2要素 のK[],zeta,omegaN[]:

			this.textKSecond.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.textZeta.setToolTipText("\u03B6" + " = " + this.zeta); //$NON-NLS-1$ //$NON-NLS-2$
			this.textOmegaN.setToolTipText("\u03C9n" + " = " + this.omegaN); //$NON-NLS-1$ //$NON-NLS-2$

			// Refreshes both read-only omegaN squared boxes before building; for example, omegaN
			// 2.0 writes 4.0 to each.
			this.textOmegaN2d.setText(Double.toString(this.omegaN * this.omegaN));
			this.textOmegaN2d.setToolTipText("\u03C9n" + "^2" + " = " + this.omegaN //$NON-NLS-1$ //$NON-NLS-2$
					* this.omegaN); //$NON-NLS-1$
			this.textOmegaN2n.setText(Double.toString(this.omegaN * this.omegaN));
			this.textOmegaN2n.setToolTipText("\u03C9n" + "^2" + " = " + this.omegaN //$NON-NLS-1$ //$NON-NLS-2$
					* this.omegaN); //$NON-NLS-1$

			double param[] = { this.gainK, this.zeta, this.omegaN };

			if (!this.isInverse) {

				expModel = new SecondOrderModel(param, false);

			} else {
				expModel = new SecondOrderModel(param, true);
			}

		} else if (index == 2) { // 積分要素 1/sあるいはs
			if (!this.isInverse) {
				expModel = new IntegratorModel(false);
			} else {
				expModel = new IntegratorModel(true);

			}

		} else if (index == 3) { // proportion
			this.textKProportion.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			double param[] = { this.gainK };
			expModel = new ProportionModel(param);
		} else if (index == 4) { // 時間おくれ
		} else if (index == 5) {
			this.textKPLag.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.textAlphaPLag.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

			// Phase lag mirrors alpha and T into the read-only denominator boxes before packing
			// {K, alpha, T}.
			this.textAlphaPLagd.setText(Double.toString(this.alpha));
			this.textAlphaPLagd.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

			this.textTPLag.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

			this.textTPLagd.setText(Double.toString(this.timeConstant));
			this.textTPLagd.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

			double param[] = { this.gainK, this.alpha, this.timeConstant };
			expModel = new PhaseLagModel(param);

		} else if (index == 6) {
			this.textKPLead.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.textAlphaPLead.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$
			this.textTPLead.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

			// Phase lead mirrors T into its read-only denominator box. Alpha is already shown in
			// its editable box.
			this.textTPLeadd.setText(Double.toString(this.timeConstant));
			this.textTPLeadd.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

			double param[] = { this.gainK, this.alpha, this.timeConstant };
			expModel = new PhaseLeadModel(param);

		} else if (index == 7) { // PID
			this.textKPID.setToolTipText("K = " + " " + this.gainK); //$NON-NLS-1$ //$NON-NLS-2$
			this.textTiPID.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
			this.textTdPID.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$
			this.textNPID.setToolTipText("N = " + this.n); //$NON-NLS-1$
			// PID order is {K, Ti, Td, N}. update reads the same four positions.
			double param[] = { this.gainK, this.timeConstanti, this.timeConstantd,
					this.n };
			expModel = new PIDModel(param);
		} else if (index == 8) { // PD
			this.textKPD.setToolTipText("K = " + " " + this.gainK); //$NON-NLS-1$ //$NON-NLS-2$
			this.textTdPD.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$
			this.textNPD.setToolTipText("N = " + this.n); //$NON-NLS-1$

			// PD order is {K, Td, N}. Its middle entry is Td, not Ti.
			double param[] = { this.gainK, this.timeConstantd, this.n };

			expModel = new PDModel(param);
		} else if (index == 9) { // PI
			this.textKPI.setToolTipText("K = " + " " + this.gainK); //$NON-NLS-1$ //$NON-NLS-2$
			this.textTiPI.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$

			double param[] = { this.gainK, this.timeConstanti };
			expModel = new PIModel(param);

		} else if (index == 10) { // 位相進み2乗
			double param[] = { this.gainK, this.alpha, this.timeConstant };
			expModel = new PhaseLeadSquareModel(param);
		}

		// Registers on the new model, then hands it to the DisplayModel. The old model has already
		// lost this listener.
		expModel.addPropertyChangeListener(this);
		this.model.setExpressionModel(expModel);
	}

	/**
	 * 式モデルの値を入力欄に反映
	 * @param expModel 式モデル
	 */
	public void update(ExpressionModel expModel) {

		// Copies the model's parameter array back into the shared fields, boxes and tooltips for
		// the element chosen in styleCombo, using the same positions setParam packs. It never
		// calls setParam, so an incoming change does not start a rebuild. Indices 2, 4 and 10 have
		// no branch, and update changes nothing for them.
		int index = this.styleCombo.getSelectionIndex();

		// The array must be long enough for the highest position read for the current index, for
		// example four entries for PID.
		double param[] = expModel.getParameter();
		if (index == 0) { // 第1要素

			this.gainK = param[0];
			this.textKFirst.setText(Double.toString(this.gainK));
			this.textKFirst.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.timeConstant = param[1];
			this.textTFirst.setText(Double.toString(this.timeConstant));
			this.textTFirst.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 1) { // 第2要素

			this.gainK = param[0];
			this.textKSecond.setText(Double.toString(this.gainK));
			this.textKSecond.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			this.zeta = param[1];
			this.textZeta.setText(Double.toString(this.zeta));
			this.textZeta.setToolTipText("\u03B6" + " = " + this.zeta); //$NON-NLS-1$ //$NON-NLS-2$

			this.omegaN = param[2];
			this.textOmegaN.setText(Double.toString(this.omegaN));
			this.textOmegaN.setToolTipText("\u03C9n" + " = " + this.omegaN); //$NON-NLS-1$ //$NON-NLS-2$

			// The derived boxes are recomputed here rather than read from the model; omegaN 1.5
			// shows 2.25.
			this.textOmegaN2d.setText(Double.toString(this.omegaN * this.omegaN));
			this.textOmegaN2d.setToolTipText("\u03C9n" + "^2" + " = " + this.omegaN //$NON-NLS-1$ //$NON-NLS-2$
					* this.omegaN);
			this.textOmegaN2n.setText(Double.toString(this.omegaN * this.omegaN));
			this.textOmegaN2n.setToolTipText("\u03C9n" + "^2" + " = " + this.omegaN //$NON-NLS-1$ //$NON-NLS-2$
					* this.omegaN);
		} else if (index == 3) { // P
			this.gainK = param[0];
			this.textKProportion.setText(Double.toString(this.gainK));
			this.textKProportion.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
		} else if (index == 5) { // 位相遅れ
			this.gainK = param[0];
			this.textKPLag.setText(Double.toString(this.gainK));
			this.textKPLag.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.alpha = param[1];
			this.textAlphaPLag.setText(Double.toString(this.alpha));
			this.textAlphaPLag.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

			// Keeps the read-only alpha copy in step with the model's alpha.
			this.textAlphaPLagd.setText(Double.toString(this.alpha));
			this.textAlphaPLagd.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

			this.timeConstant = param[2];
			this.textTPLag.setText(Double.toString(this.timeConstant));
			this.textTPLag.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

			// 画像用
			this.textTPLagd.setText(Double.toString(this.timeConstant));
			this.textTPLagd.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 6) { // 位相進み
			this.gainK = param[0];
			this.textKPLead.setText(Double.toString(this.gainK));
			this.textKPLead.setToolTipText("K = " + this.gainK); //$NON-NLS-1$
			this.alpha = param[1];
			this.textAlphaPLead.setText(Double.toString(this.alpha));
			this.textAlphaPLead.setToolTipText("\u03B1" + " = " + this.alpha); //$NON-NLS-1$ //$NON-NLS-2$

			this.timeConstant = param[2];
			this.textTPLead.setText(Double.toString(this.timeConstant));
			this.textTPLead.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$
			// 画像用
			this.textTPLeadd.setText(Double.toString(this.timeConstant));
			this.textTPLeadd.setToolTipText("T = " + this.timeConstant); //$NON-NLS-1$

		} else if (index == 7) { // PID
			this.gainK = param[0];
			this.textKPID.setText(Double.toString(this.gainK));
			this.textKPID.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			this.timeConstanti = param[1];
			this.textTiPID.setText(Double.toString(this.timeConstanti));
			this.textTiPID.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$

			this.timeConstantd = param[2];
			this.textTdPID.setText(Double.toString(this.timeConstantd));
			this.textTdPID.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$

			// The fourth PID parameter is N. A three-entry array would fail here.
			this.n = param[3];
			this.textNPID.setText(Double.toString(this.n));
			this.textNPID.setToolTipText("N = " + this.n); //$NON-NLS-1$

		} else if (index == 8) { // PD
			this.gainK = param[0];
			this.textKPD.setText(Double.toString(this.gainK));
			this.textKPD.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			this.timeConstantd = param[1];
			this.textTdPD.setText(Double.toString(this.timeConstantd));
			this.textTdPD.setToolTipText("Td = " + this.timeConstantd); //$NON-NLS-1$

			this.n = param[2];
			this.textNPD.setText(Double.toString(this.n));
			this.textNPD.setToolTipText("N = " + this.n); //$NON-NLS-1$

		} else if (index == 9) { // PI
			this.gainK = param[0];
			this.textKPI.setText(Double.toString(this.gainK));
			this.textKPI.setToolTipText("K = " + this.gainK); //$NON-NLS-1$

			this.timeConstanti = param[1];
			this.textTiPI.setText(Double.toString(this.timeConstanti));
			this.textTiPI.setToolTipText("Ti = " + this.timeConstanti); //$NON-NLS-1$
		}
	}

	/**
	 * 表示・非表示のセット
	 */
	void setVisible() {
		// Pushes isVisible to the DisplayModel. Both the check boxes and a type switch call it.
		this.model.setVisible(this.isVisible);
	}

	/**
	 * コンボで選択された画面を表示するアダプタ
	 */
	class StackLayoutSelectionAdapter extends SelectionAdapter {
		/**
		 * Stack composite whose children are the sub-panels in combo order.
		 */
		Composite composite;

		/**
		 * The same StackLayout that the constructor installed on the composite. topControl decides
		 * which child shows.
		 */
		StackLayout layout;

		/**
		 * コンストラクタ
		 * @param stackComposite
		 * @param stackLayout
		 */
		public StackLayoutSelectionAdapter(Composite stackComposite,
				StackLayout stackLayout) {
			this.composite = stackComposite;
			this.layout = stackLayout;
		}

		/**
		 * 選択されたコントロールを表示
		 * @param evt
		 */
		@Override
		public void widgetSelected(SelectionEvent evt) {

			Control selectedControl = this.layout.topControl;
			Control[] all = this.composite.getChildren();
			for (int i = 0; i < all.length; i++) {
				Control control = all[i];
				if (control == selectedControl)
					break;
			}
			// The new combo index drives reset and the choice of child to show.
			int index = ((CCombo) evt.widget).getSelectionIndex();

			// 変数とボタンを返す
			InputPart.this.isVisible = false;
			// Each listed check box is cleared and setVisible hides the element, so a new element
			// type starts not shown.
			InputPart.this.visibleFirstButton
					.setSelection(InputPart.this.isVisible);
			InputPart.this.visibleSecondButton
					.setSelection(InputPart.this.isVisible);
			InputPart.this.visibleIntegratorButton
					.setSelection(InputPart.this.isVisible);
			InputPart.this.visibleProportionButton
					.setSelection(InputPart.this.isVisible);
			InputPart.this.visiblePhaseLagButton
					.setSelection(InputPart.this.isVisible);
			InputPart.this.visiblePhaseLeadButton
					.setSelection(InputPart.this.isVisible);
			setVisible();

			// Inverse mode is global, so it is cleared and all three mode labels are put back to
			// G(s).
			InputPart.this.isInverse = false;
			InputPart.this.modeFirstButton.setText(" G(s) = "); //$NON-NLS-1$
			InputPart.this.modeSecondButton.setText(" G(s) = "); //$NON-NLS-1$
			InputPart.this.modeIntegratorButton.setText(" G(s) = "); //$NON-NLS-1$

			// 色統一
			InputPart.this.color = ColorConstants.red;
			// The color goes back to red. Each combo returns to its first entry with a red
			// background, then setColor tells the model.
			InputPart.this.colorFirstCombo.select(0);
			InputPart.this.colorFirstCombo.setBackground(InputPart.this.color);
			InputPart.this.colorSecondCombo.select(0);
			InputPart.this.colorSecondCombo
					.setBackground(InputPart.this.color);
			InputPart.this.colorIntegratorCombo.select(0);
			InputPart.this.colorIntegratorCombo
					.setBackground(InputPart.this.color);
			InputPart.this.colorProportionCombo.select(0);
			InputPart.this.colorProportionCombo
					.setBackground(InputPart.this.color);
			InputPart.this.colorPhaseLagCombo.select(0);
			InputPart.this.colorPhaseLagCombo
					.setBackground(InputPart.this.color);
			InputPart.this.colorPhaseLeadCombo.select(0);
			InputPart.this.colorPhaseLeadCombo
					.setBackground(InputPart.this.color);
			InputPart.this.colorPIDCombo.select(0);
			InputPart.this.colorPIDCombo.setBackground(InputPart.this.color);
			InputPart.this.colorPDCombo.select(0);
			InputPart.this.colorPDCombo.setBackground(InputPart.this.color);
			InputPart.this.colorPICombo.select(0);
			InputPart.this.colorPICombo.setBackground(InputPart.this.color);
			InputPart.this.colorPhaseLeadSquareCombo.select(0);
			InputPart.this.colorPhaseLeadSquareCombo.setBackground(InputPart.this.color);

			setColor();

			// reset runs before the new panel is raised. It restores defaults and, through
			// setParam, installs a model built for this index.
			reset(index);

			// all[index] relies on the children being created in combo order.
			this.layout.topControl = all[index];
			// layout() makes the StackLayout apply the new topControl.
			this.composite.layout();

		}
	}

	/**
	 * 色選択アダプタ
	 */
	class ColorSelectionAdapter extends SelectionAdapter {

		/**
		 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Maps the combo's index to a color; for example, index 1 gives blue. Indices 3, 5 and
			// 6 build colors from RGB values. Any other index keeps the previous color.
			CCombo combo = (CCombo) e.widget;
			int index = combo.getSelectionIndex();

			if (index == 0) {
				InputPart.this.color = ColorConstants.red;
			} else if (index == 1) {
				InputPart.this.color = ColorConstants.blue;
			} else if (index == 2) {
				InputPart.this.color = ColorConstants.green;
			} else if (index == 3) {
				InputPart.this.color = new Color(null, 135, 206, 235);// skyblue
			} else if (index == 4) {
				InputPart.this.color = ColorConstants.orange;
			} else if (index == 5) {
				InputPart.this.color = new Color(null, 128, 0, 128);// purple
			} else if (index == 6) {
				InputPart.this.color = new Color(null, 255, 180, 190);// pink
			} else if (index == 7) {
				InputPart.this.color = ColorConstants.gray;// gray
			}
			// The background shows the choice on the combo that fired. setColor then sends it to
			// the model.
			combo.setBackground(InputPart.this.color);

			setColor();

		}
	}

	/**
	 * 表示・非表示選択アダプタ
	 */
	class VisibleSelectionAdapter extends SelectionAdapter {

		/**
		 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		@Override
		public void widgetSelected(SelectionEvent evt) {
			// Takes the state from whichever check box fired.
			InputPart.this.isVisible = ((Button) evt.widget).getSelection();

			// こんぼを選択不可能に
			if (InputPart.this.isVisible) {
				// While the element is shown the type combo is disabled, so the element type
				// cannot change under a visible curve. Unchecking enables the combo again.
				InputPart.this.styleCombo.setEnabled(false);
			} else {
				InputPart.this.styleCombo.setEnabled(true);
			}
			setVisible();
		}
	}

	/**
	 * 逆数・正比例選択アダプタ
	 */
	class ModeSelectionAdapter extends SelectionAdapter {

		/**
		 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		@Override
		public void widgetSelected(SelectionEvent evt) {
			// Flips isInverse and relabels the button that fired, then setParam rebuilds the
			// current element with the new flag. Example: one press on the first-order panel shows
			// "1/G(s)=" and installs FirstOrderModel(param, true).
			if (!InputPart.this.isInverse) {
				InputPart.this.isInverse = true;
				((Button) evt.widget).setText("1/G(s)="); //$NON-NLS-1$
			} else {
				InputPart.this.isInverse = false;
				((Button) evt.widget).setText(" G(s) = "); //$NON-NLS-1$
			}
			setParam();
		}
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Only the "_text" property is handled. Its new value must be an ExpressionModel, which
		// update reads back into the panel. Other property names are ignored.
		String property = e.getPropertyName();
		if (property.equals("_text")) { //$NON-NLS-1$
			update((ExpressionModel) e.getNewValue());
		}
	}
}
