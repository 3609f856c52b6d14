package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * 伝達関数と、その表示に使うラインの表示設定をまとめるクラス。
 */
public class DisplayModel extends AbstractModel {
    /**
     * Display settings for one transfer function, pushed down to every line it owns.
     */
    private Color color;
    private boolean isVisible;
    private ExpressionModel model;
    /**
     * Holds every line. Gain and phase lines are also entered here by their add methods, so the
     * whole-list setters reach them too.
     */
    private List<LineModel> lineList;
    private List<LineModel> gainList;
    private List<LineModel> phaseList;
    /**
     * Both stay 0 until their setters are called.
     */
    private int lineWidth;
    private int fontSize;
    /** visibility change event */
    public final String P_DISP_VISIBLE = "_display_visible"; //$NON-NLS-1$
    /** expression change event */
    public final String P_DISP_EXPRESSION = "_display_expression"; //$NON-NLS-1$

    /**
     * Creates instance.
     */
    public DisplayModel(){
        // The lists must exist before the setters below run, because those setters loop over
        // lineList.
        this.lineList = new ArrayList<>();
        this.gainList = new ArrayList<>();
        this.phaseList = new ArrayList<>();
        setVisible(false);
        setColor(ColorConstants.red);
        // Without an argument the display starts hidden, red, and showing a first-order model with
        // parameters {1, 1}.
        setExpressionModel(new FirstOrderModel (new double[]{1,1}));
    }

    /**
     * コンストラクタ。
     * @param expressionModel 表示する伝達関数
     */
    public DisplayModel(ExpressionModel expressionModel) {
        this.lineList = new ArrayList<>();
        this.gainList = new ArrayList<>();
        this.phaseList = new ArrayList<>();
        setVisible(false);
        setColor(ColorConstants.red);
        // The model is stored as given; no null check.
        setExpressionModel(expressionModel);
    }

    /**
     * コンストラクタ。
     * @param expressionModel 表示する伝達関数
     * @param color 伝達関数のグラフ線のRGB
     * @param visible 自分の表示フラグ
     */
    public DisplayModel(ExpressionModel expressionModel, Color color, boolean visible) {    
        this.lineList = new ArrayList<>();
        this.gainList = new ArrayList<>();
        this.phaseList = new ArrayList<>();
        setVisible(visible);
        setColor(color);
        setExpressionModel(expressionModel);
    }

    /**
     * ゲインラインを追加する
     * @param gainModel ゲイン
     */
    public void addGainLineModel(LineModel gainModel) {
        // Goes into gainList and lineList, so both gain-only and whole-list setters apply to it.
        gainList.add(gainModel);
        addLineModel(gainModel);
    }

    /**
     * ラインモデルを追加する
     * @param lineModel 表示するライン
     */
    public void addLineModel(LineModel lineModel) {
        // The new line gets none of the current color, visibility, width, font size or expression;
        // only later setter calls reach it.
        lineList.add(lineModel);
    }

    /**
     * フェイズラインを追加する
     * @param phaseModel フェイズ
     */
    public void addPhaseLineModel(LineModel phaseModel) {
        phaseList.add(phaseModel);
        addLineModel(phaseModel);
    }

    /**
     * 表示されているか？
     * @return true:表示
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 表示する時のグラフ線の色を取得する。
     * @return 色
     */
    public Color getColor(){
        return color;
    }

    /**
     * この関数の原型を返す。
     * @return 伝達関数
     */
    public ExpressionModel getExpressionModel(){
        return model;
    }

    /**
     * ゲインラインを取得する
     * @return ゲインラインのリスト
     */
    public List<LineModel> getGainList(){
        // Returns the live list, so changes made by the caller change this model.
        return gainList;
    }

    /**
     * フェイズラインを返す。
     * @return フェイズラインのリスト
     */
    public List<LineModel> getPhaseList(){
        return phaseList;
    }

    /**
     * 表示する線の色を変える
     * @param color the color to set, instance of org.eclipse.swt.graphics.Color
     */
    public void setColor(Color color){
        // Stored first so getColor matches what the lines were given.
        this.color = color;
        for(LineModel lineModel : lineList){
            lineModel.setColor(color);
        }
    }

    /**
     * ExpressionModel:modelの通知を行う。
     * その後、各ラインにmodelを設定する。
     */
    public void setExpressionModel(){
        // Listeners are told before the lines receive the model, so during the event the lines
        // still hold the previous one.
        this.firePropertyChange(P_DISP_EXPRESSION,null,this);

        for(LineModel lineModel : lineList){
            lineModel.setExpressionModel(model);
        }
    }

    /**
     * model:ExpressionModelを通知する。その後、イベントの設定も行う。
     * @param expressionModel セットするExpressionModel
     */
    public void setExpressionModel(ExpressionModel expressionModel) {
        // Must be assigned before the no-argument overload, which reads this field.
        model = expressionModel;
        setExpressionModel();

    }

    /**
     * 周波数範囲のグラフの中のグリッド幅を設定する。
     * @param width グリッド幅
     */
    public void setGridWidth(double[] width) {
        for(LineModel lineModel : lineList){
            lineModel.setGridWidth(width);
        }
    }

    /**
     * ゲインのグリッドの幅を設定する。
     * @param width セットするdouble[]型
     */
    public void setGainGridWidth(double[] width) {
        // Gain lines only; phase lines keep their grid width.
        for(LineModel lineModel : gainList){
            lineModel.setGridWidth(width);
        }
    }

    /**
     * ゲインのX範囲を設定する
     * @param xMin セットするX最小値
     * @param xMax セットするX最大値
     */
    public void setGainXRange(double xMin, double xMax) {
        for(LineModel lineModel : gainList){
            lineModel.setXRange(xMin, xMax);
        }
    }

    /**
     * ゲインのY範囲を設定する
     * @param yMin セットするY最小値
     * @param yMax セットするY最大値
     */
    public void setGainYRange(double yMin, double yMax) {
        for(LineModel lineModel : gainList){
            lineModel.setYRange(yMin, yMax);
        }
    }

    /**
     * フェイズグラフのグリッド幅を設定する。
     * @param width セットするdouble[]型
     */
    public void setPhaseGridWidth(double[] width) {
        for(LineModel lineModel : phaseList){
            lineModel.setGridWidth(width);
        }
    }

    /**
     * フェイズのX範囲を設定する。
     * @param xMin セットするX最小値
     * @param xMax セットするX最大値
     */
    public void setPhaseXRange(double xMin, double xMax) {
        for(LineModel lineModel : phaseList){
            lineModel.setXRange(xMin, xMax);
        }
    }

    /**
     * フェイズのY範囲を設定する。
     * @param yMin セットするY最小値
     * @param yMax セットするY最大値
     */
    public void setPhaseYRange(double yMin, double yMax) {
        for(LineModel lineModel : phaseList){
            lineModel.setYRange(yMin, yMax);
        }
    }

    /**
     * 自身の表示/非表示を切り替える。
     * @param isVisible true なら 表示する。
     */
    public void setVisible(boolean isVisible) {
        // Set before the event so listeners calling isVisible see the new value.
        this.isVisible = isVisible;

        this.firePropertyChange(P_DISP_VISIBLE,null,this);
        for(LineModel lineModel : lineList){
            lineModel.setVisible(isVisible);
        }
    }

    /**
     * X最小値、X最大値を設定する。
     * @param xMin セットするX最小値
     * @param xMax セットするX最大値
     */
    public void setXRange(double xMin, double xMax) {
        // Applies to gain and phase lines alike; the gain- and phase-only setters change one kind.
        for(LineModel lineModel : lineList){
            lineModel.setXRange(xMin, xMax);
        }
    }

    /**
     * Y最小値、Y最大値を設定する。
     * @param yMin セットするY最小値
     * @param yMax セットするY最大値
     */
    public void setYRange(double yMin, double yMax) {
        for(LineModel lineModel : lineList){
            lineModel.setYRange(yMin, yMax);
        }
    }

    /** @return lineWidth */
    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * 線太さを設定
     * @param lineWidth セットする線太さ
     */
    public void setLineWidth(int lineWidth) {
        // Stored, then pushed to lines present now; lines added later are not updated.
        this.lineWidth = lineWidth;

        for(LineModel lineModel : lineList){
            lineModel.setLineWidth(lineWidth);
        }
    }

    /**setting font size
     * @param fontSize フォントサイズ fontSize to set */
    public void setFontSize(int fontSize){
        this.fontSize = fontSize;

        for(LineModel lineModel : lineList){
            lineModel.setFontSize(fontSize);
        }
    }

    /** @return font size */
    public int getFontSize(){
        return fontSize;
    }
}
