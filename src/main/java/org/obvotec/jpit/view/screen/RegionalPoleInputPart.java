/*
 * Builds an SWT panel for choosing how a pole is drawn. The pole is either a constant form "x < c"
 * or an ellipse form "(x-α)^2+y^2 < r^2", and the panel pushes visibility, color, inequality
 * direction and parameters into a DisplayModel. The style combo swaps two stacked panels. Swapping
 * resets visibility, color, direction and parameters, then installs a fresh expression. Pressing
 * Enter in a numeric field, or clicking a direction button, calls setParam. setParam rebuilds a
 * ConstantModel or CircleModel from fields that both panels share and moves this listener from the
 * old expression to the new one.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.obvotec.jpit.model.CircleModel;
import org.obvotec.jpit.model.ConstantModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.util.NumberText;

/**
 * 極の描画形式を変更するためのコントロールを持ちます。
 */
public class RegionalPoleInputPart implements PropertyChangeListener{
	/**
	 * Last constant accepted from the text field; read by setParam when building a ConstantModel.
	 */
	double				constantNumber;	//!< 定数の極
	/**
	 * Both start at 1 when the ellipse panel is built and again on reset; setParam passes them as
	 * {alpha, radius}.
	 */
	double				alpha, radius;	//!< 楕円のα, r
	/**
	 * One flag shared by both panels' check buttons; while it is true the style combo is disabled.
	 */
	boolean				isVisible;		//!< 表示非表示の切り替え
	/**
	 * Single color shared by both panels; red matches entry 0 of colors, which is the initial
	 * combo text.
	 */
	Color				color = ColorConstants.red;	//!< 極の色

	/**
	 * Receives every change made here: expression, color and visibility.
	 */
	private DisplayModel	model;	//!< 等高線を表すデータ

	/**
	 * Item 0 selects the constant panel and item 1 the ellipse panel; this index drives update,
	 * reset, setParam and the stacked child shown.
	 */
	CCombo				styleCombo;		//!< 極の描画方法の選択肢
	Button				visibleConstantButton;	//!< 定数の表示非表示のチェックボタン
	Button				visibleCircleButton;	//!< 楕円の表示非表示のチェックボタン
	/**
	 * Push button whose label flips between " < " and " > " together with isLessThan.
	 */
	Button				modeConstantButton;	//!< 定数の<,>のチェックボタン
	Button				modeCircleButton;	//!< 楕円の<,>のチェックボタン

	/**
	 * Entries of colors are mapped to Color objects purely by position in ColorSelectionAdapter,
	 * so the order of both must stay aligned.
	 */
	CCombo				colorConstantCombo;	//!< 定数の色選択のコンボボックス
	CCombo				colorCircleCombo;	//!< 楕円の色選択のコンボボックス
	/** マーカーの色の選択肢 */
	private final String	colors[] =
		{
			Messages.getString("RegionalPoleInputPart.0"),
			Messages.getString("RegionalPoleInputPart.1"), Messages.getString("RegionalPoleInputPart.2"),
			Messages.getString("RegionalPoleInputPart.3"), Messages.getString("RegionalPoleInputPart.4"),
			Messages.getString("RegionalPoleInputPart.5"), Messages.getString("RegionalPoleInputPart.6"),
			Messages.getString("RegionalPoleInputPart.7")
		};
	private Text			textConstant;
	private Text			textAlpha;

	private Text			textR;
	/**
	 * Shared inequality direction: true is shown as " < " and passed as the boolean to
	 * ConstantModel or CircleModel.
	 */
	boolean				isLessThan;

	/**
	 * コンストラクタです。
	 * @param parent 親コンポジット
	 * @param model 極を表すモデル
	 */
	public RegionalPoleInputPart(Composite parent, DisplayModel model){
		this.model = model;

		Composite composite = new Composite(parent, SWT.BORDER);
		RowLayout layout = new RowLayout(SWT.VERTICAL);
		layout.marginHeight = 1;
		composite.setLayout(layout);

		// Item order must match the order in which the stacked panels are created, because the
		// selection index is used directly as a child index.
		String[] combo = {Messages.getString("RegionalPoleInputPart.8"), Messages.getString("RegionalPoleInputPart.9")};

		{
			styleCombo = new CCombo(composite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
			styleCombo.setItems(combo);
			styleCombo.setText(combo[0]);
		}

		{
			Composite stack = new Composite(composite, SWT.NULL);
			final StackLayout layout2 = new StackLayout();
			stack.setLayout(layout2);

			// The adapter picks the stack child by the combo's selection index, so the constant
			// panel must be created before the ellipse panel.
			final StackLayoutSelectionAdapter adapter = new StackLayoutSelectionAdapter(stack, layout2);
			styleCombo.addSelectionListener(adapter);

			{
				// Read before the panels are built because both check buttons take their initial
				// state from this field.
				isVisible = this.model.isVisible();
				Composite constantPart = createConstantPart(stack);
				createCirclePart(stack);

				// Shows the constant panel first, matching combo[0] set as the combo text above.
				layout2.topControl = constantPart;
			}

		}

	}

	//! 楕円の部分を構成するコントロールを作成する
	private void createCirclePart(Composite composite){
		// Builds a check button and color combo row, then an equation row; the widgets are stored
		// in fields used by setParam, update and reset.
		Composite child = new Composite(composite, SWT.NULL);
		child.setToolTipText("Ellipse");
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		child.setLayout(layout);

		{
			Composite subChild = new Composite(child, SWT.NULL);
			GridLayout subLayout = new GridLayout();
			subLayout.numColumns = 2;
			subLayout.makeColumnsEqualWidth = true;
			subLayout.marginHeight = 1;
			subChild.setLayout(subLayout);

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			subChild.setLayoutData(data);

			{
				visibleCircleButton = new Button(subChild, SWT.CHECK);
				data = new GridData(GridData.FILL_HORIZONTAL);
				visibleCircleButton.setSelection(isVisible);
				visibleCircleButton.setLayoutData(data);
				visibleCircleButton.addSelectionListener(new VisibleSelectionAdapter());
			}

			{
				colorCircleCombo = new CCombo(subChild, SWT.BORDER | SWT.READ_ONLY);
				colorCircleCombo.setItems(colors);
				colorCircleCombo.setText(colors[0]);
				colorCircleCombo.setBackground(color);
				colorCircleCombo.addSelectionListener(new ColorSelectionAdapter());
			}
		}

		// Direction starts as "less than", matching the " < " label given to the mode button
		// below.
		isLessThan = true;
		{
			Composite subChild = new Composite(child, SWT.NULL);
			GridLayout subLayout = new GridLayout();
			// Six cells in order: "(x-", α field, ")^2+y^2", mode button, r field, "^2".
			subLayout.numColumns = 6;
			subLayout.makeColumnsEqualWidth = false;
			subChild.setLayout(subLayout);

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			subChild.setLayoutData(data);

			{
				Label label = new Label(subChild, SWT.NONE);
				label.setText("(x-");
				label.setAlignment(SWT.CENTER);
				data = new GridData(GridData.FILL_HORIZONTAL);
				label.setLayoutData(data);

				textAlpha = new Text(subChild, SWT.BORDER);
				// The ellipse defaults are not read from the model; the model's expression is only
				// replaced later, through setParam.
				alpha = 1;
				textAlpha.setText(Double.toString(alpha));
				textAlpha.setToolTipText("\u03b1 = " + alpha);
				data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
				data.widthHint = 30;
				textAlpha.setLayoutData(data);
				textAlpha.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						// Only Enter with text that NumberText accepts commits the value; other
						// keystrokes change the field without touching alpha or the model.
						if(e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)){
							alpha = Double.parseDouble(((Text) e.widget).getText());
							setParam();
						}
					}
				});

				label = new Label(subChild, SWT.NONE);
				label.setText(")^2+y^2");
				label.setAlignment(SWT.CENTER);
				data = new GridData(GridData.FILL_HORIZONTAL);
				label.setLayoutData(data);
			}

			{
				modeCircleButton = new Button(subChild, SWT.PUSH);
				modeCircleButton.setText(" < ");
				data = new GridData(GridData.FILL_HORIZONTAL);
				modeCircleButton.setLayoutData(data);
				modeCircleButton.addSelectionListener(new ModeSelectionAdapter());
			}

			{
				textR = new Text(subChild, SWT.BORDER);
				radius = 1;
				textR.setText(Double.toString(radius));
				textR.setToolTipText("r = " + radius);
				// Same commit rule as the α field: Enter plus a valid number, then setParam
				// rebuilds the CircleModel with the new radius.
				textR.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						if(e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)){
							radius = Double.parseDouble(((Text) e.widget).getText());
							setParam();
						}
					}
				});

				data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
				data.widthHint = 30;
				textR.setLayoutData(data);

				Label label = new Label(subChild, SWT.NONE);
				label.setText("^2");
				label.setAlignment(SWT.CENTER);
				data = new GridData(GridData.FILL_HORIZONTAL);
				label.setLayoutData(data);
			}

		}
	}

	//! 定数の部分を構成するコントロールを作成して返す
	private Composite createConstantPart(Composite composite){
		// Builds the constant panel and returns it so the constructor can make it the stack's top
		// control.
		Composite child = new Composite(composite, SWT.NULL);
		child.setToolTipText("Constant");
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 1;
		child.setLayout(layout);

		{
			Composite subChild = new Composite(child, SWT.NULL);
			GridLayout subLayout = new GridLayout();
			subLayout.numColumns = 2;
			subLayout.makeColumnsEqualWidth = true;
			subLayout.marginHeight = 1;
			subChild.setLayout(subLayout);

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			subChild.setLayoutData(data);

			{
				visibleConstantButton = new Button(subChild, SWT.CHECK);
				data = new GridData(GridData.FILL_HORIZONTAL);
				visibleConstantButton.setSelection(isVisible);
				visibleConstantButton.setLayoutData(data);
				visibleConstantButton.addSelectionListener(new VisibleSelectionAdapter());
			}

			{
				colorConstantCombo = new CCombo(subChild, SWT.BORDER | SWT.READ_ONLY);
				colorConstantCombo.setItems(colors);
				colorConstantCombo.setText(colors[0]);
				colorConstantCombo.setBackground(color);
				colorConstantCombo.addSelectionListener(new ColorSelectionAdapter());
			}
		}

		isLessThan = true;
		{
			Composite subChild = new Composite(child, SWT.NULL);
			GridLayout subLayout = new GridLayout();
			// Three equal cells: "x", mode button, constant field.
			subLayout.numColumns = 3;
			subLayout.makeColumnsEqualWidth = true;
			subChild.setLayout(subLayout);

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			subChild.setLayoutData(data);

			{
				Label label = new Label(subChild, SWT.NONE);
				label.setText("x");
				label.setAlignment(SWT.CENTER);
				data = new GridData(GridData.FILL_HORIZONTAL);
				label.setLayoutData(data);
			}

			{
				modeConstantButton = new Button(subChild, SWT.PUSH);
				modeConstantButton.setText(" < ");
				data = new GridData(GridData.FILL_HORIZONTAL);
				modeConstantButton.setLayoutData(data);
				modeConstantButton.addSelectionListener(new ModeSelectionAdapter());
			}

			{
				textConstant = new Text(subChild, SWT.BORDER);
				// The initial constant is element 0 of the current expression's parameters, so
				// that array needs at least one element.
				double[] param = model.getExpressionModel().getParameter();
				constantNumber = param[0];
				textConstant.setText(Double.toString(constantNumber));
				textConstant.setToolTipText(Double.toString(constantNumber));
				data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
				data.widthHint = 30;
				textConstant.setLayoutData(data);
				textConstant.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e){
						if(e.keyCode == SWT.CR && NumberText.isNumber((Text) e.widget)){
							constantNumber = Double.parseDouble(((Text) e.widget).getText());
							setParam();
						}
					}
				});
			}
		}

		return child;
	}

	/**
	 * プロパティを更新します。
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e){
		String propertyName = e.getPropertyName();

		// Only "_text" events are handled; the new value is taken to be an ExpressionModel.
		if(propertyName.equals("_text")){
			final ExpressionModel expressionModel = (ExpressionModel) e.getNewValue();
			update(expressionModel);
		}

	}
	
	/**
	 * 式を更新します。
	 * @param expressionModel 新しい式のモデル
	 */
	public void update(ExpressionModel expressionModel){
		// Stores the incoming expression as is, without moving listener registration, then copies
		// its parameters into the visible panel.
		this.model.setExpressionModel(expressionModel);
		int index = styleCombo.getSelectionIndex();
		double[] param = expressionModel.getParameter();
		// Example: with the ellipse selected and parameters {2.0, 3.0}, alpha becomes 2.0 and
		// radius 3.0. With no selection, index -1, no field changes.
		if(index == 0){//定数のとき
			constantNumber = param[0];
			textConstant.setText(Double.toString(constantNumber));
			textConstant.setToolTipText(Double.toString(constantNumber));
		}else if(index == 1){//楕円のとき
			alpha = param[0];
			textAlpha.setText(Double.toString(alpha));
			textAlpha.setToolTipText("\u03b1 = " + alpha);
			radius = param[1];
			textR.setText(Double.toString(radius));
			textR.setToolTipText("r = " + radius);
		}
	}

	/**
	 * @param index リセットするインテックス
	 * 
	 * 極の種類を変更するときに現在のデータをリセットする
	 */
	public void reset(int index){
		// Defaults per shape: constant 0, or α = 1 and r = 1. setParam then installs a new
		// expression using the current isLessThan.
		if(index == 0){//定数のとき
			constantNumber = 0;
			textConstant.setText(Double.toString(constantNumber));
			textConstant.setToolTipText(Double.toString(constantNumber));
		}else if(index == 1){//楕円のとき
			alpha = 1;
			textAlpha.setText(Double.toString(alpha));
			textAlpha.setToolTipText("\u03b1 = " + alpha);
			radius = 1;
			textR.setText(Double.toString(radius));
			textR.setToolTipText("r = " + radius);
		}
		setParam();
	}

	/**
	 * 極の色を変更します。
	 */
	void setColor(){
		this.model.setColor(color);
	}

	/**
	 * 極のモデルの式を変更します。
	 */
	void setParam(){
		// The shape comes from the style combo, and each parameter from the fields last committed
		// by Enter, not from text still being typed.
		int index = styleCombo.getSelectionIndex();

		ExpressionModel expressionModel = this.model.getExpressionModel();
		// Detaches from the expression that is about to be replaced so this part no longer
		// receives its "_text" events.
		expressionModel.removePropertyChangeListener(this);
		// Example: constant 2.5 with direction " > " produces ConstantModel(2.5, false). If the
		// index is neither 0 nor 1, the old expression is re-registered and set again.
		if(index == 0){//定数のとき
			textConstant.setToolTipText(Double.toString(constantNumber));
			if(isLessThan){
				expressionModel = new ConstantModel(constantNumber, true);
			}else{
				expressionModel = new ConstantModel(constantNumber, false);
			}
		}else if(index == 1){//楕円のとき
			textAlpha.setToolTipText("\u03b1 = " + alpha);
			textR.setToolTipText("r = " + radius);
			double[] param = {alpha, radius};
			if(isLessThan){
				expressionModel = new CircleModel(param, true);
			}else{
				expressionModel = new CircleModel(param, false);
			}
		}

		// Listener is attached before the model is given the new expression.
		expressionModel.addPropertyChangeListener(this);
		this.model.setExpressionModel(expressionModel);
	}

	/**
	 * 極の表示非表示の切り替えを行います。
	 */
	void setVisible(){
		this.model.setVisible(isVisible);
	}

	/**
	 * スタックされたコントロールのレイアウトを変更するセレクションアダプタ
	 */
	class StackLayoutSelectionAdapter extends SelectionAdapter{
		Composite	composite;	//!< スタックされたコントロール
		StackLayout	layout;		//!< レイアウト

		public StackLayoutSelectionAdapter(Composite composite, StackLayout layout){
			this.composite = composite;
			this.layout = layout;
		}

		/**
		 * 選択されたアイテムによってコントロールのレイアウトを変更します。
		 */
		public void widgetSelected(SelectionEvent evt){
			// Runs when the user picks a shape and puts every shared setting back to its default
			// before showing the matching panel.
			final Control topControl = layout.topControl;

			final Control[] children = composite.getChildren();
			for(int i = 0; i < children.length; i++){
				Control child = children[i];
				if(child == topControl){
					break;
				}
			}

			// The selection index doubles as the stack child index: children are returned in
			// creation order, constant then ellipse.
			final CCombo combo = (CCombo) evt.widget;
			final int index = combo.getSelectionIndex();

			// Switching shape hides the pole and clears both check buttons, so the style combo,
			// which is disabled while the pole is visible, stays usable.
			isVisible = false;
			visibleConstantButton.setSelection(isVisible);
			visibleCircleButton.setSelection(isVisible);
			setVisible();

			// Both color combos go back to entry 0 and red, and the model receives red through
			// setColor.
			color = ColorConstants.red;
			colorConstantCombo.select(0);
			colorConstantCombo.setBackground(color);
			colorCircleCombo.select(0);
			colorCircleCombo.setBackground(color);
			setColor();

			// Direction resets to " < " on both buttons before reset builds the new expression, so
			// the new model is created as "less than".
			isLessThan = true;
			modeConstantButton.setText(" < ");
			modeCircleButton.setText(" < ");
			reset(index);

			// Changing topControl only takes effect once the stack composite is laid out again.
			layout.topControl = children[index];
			composite.layout();
		}
	}

	/**
	 * 不等号の向きを変えるセレクション
	 */
	class ModeSelectionAdapter extends SelectionAdapter{
		/**
		 * モードボタンのチェックの状態によって文字列を切りかえます。
		 */
		public void widgetSelected(SelectionEvent evt){
			// Flips the shared direction and relabels only the clicked button; both labels go back
			// to " < " on the next shape switch.
			if(!isLessThan){//isLessThanがfalseのとき
				isLessThan = true;
				((Button) evt.widget).setText(" < ");
			}else{
				isLessThan = false;
				((Button) evt.widget).setText(" > ");
			}
			// Rebuilding the expression is how the new direction reaches the model.
			setParam();
		}
	}

	/**
	 * 極の表示非表示の切り替えを行うセレクション
	 */
	class VisibleSelectionAdapter extends SelectionAdapter{
		/**
		 * チェックボタンのチェックの状態によってtrue falseを切りかえます。
		 */
		public void widgetSelected(SelectionEvent evt){
			// While the pole is shown the shape cannot be changed, because the style combo is
			// disabled; unchecking enables it again.
			isVisible = ((Button) evt.widget).getSelection();
			if(isVisible){
				styleCombo.setEnabled(false);
			}else{
				styleCombo.setEnabled(true);
			}
			setVisible();
		}
	}

	/**
	 * 色の変更を行うセレクション
	 */
	class ColorSelectionAdapter extends SelectionAdapter{
		/**
		 * コンボボックスの選択肢を色に変換して反映します。
		 */
		public void widgetSelected(SelectionEvent evt){
			// The selection index picks the color by its position in colors; index -1 leaves color
			// unchanged and only reapplies it.
			final CCombo combo = (CCombo) evt.widget;
			final int index = combo.getSelectionIndex();
			if(index == 0){
				color = ColorConstants.red;
			}else if(index == 1){
				color = ColorConstants.blue;
			}else if(index == 2){
				color = ColorConstants.green;
			}else if(index == 3){
				// Creates a new Color from RGB components with no device given, unlike the
				// ColorConstants entries.
				color = new Color(null, 135, 206, 235);
			}else if(index == 4){
				color = ColorConstants.orange;
			}else if(index == 5){
				color = new Color(null, 128, 0, 128);
			}else if(index == 6){
				color = new Color(null, 255, 180, 190);
			}else if(index == 7){
				color = ColorConstants.gray;
			}

			// The combo's background previews the chosen color, and setColor then passes it to the
			// model.
			combo.setBackground(color);
			setColor();
		}
	}

}
