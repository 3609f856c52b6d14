package org.obvotec.jpit.model;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.SystemInputOutputKey;

/**
 * 伝達関数の式の原型となるクラス。
 * 
 */
public abstract class ExpressionModel extends AbstractModel {
    /** テキスト更新のイベント名 */
    public static final String P_TEXT = "_text"; //$NON-NLS-1$
    /** ブロック更新のイベント名 */
    public static final String P_BLOCK = "_blockModel"; //$NON-NLS-1$

    /**
     * Default false; setInverse stores the flag without firing an event.
     */
    protected boolean isInverseSystem = false;
    /**
     * Every model starts with input/output key (0, 0) until setSystemInputOutputKey replaces it.
     */
    protected SystemInputOutputKey key = new SystemInputOutputKey(0, 0);
    protected boolean isTotal;

    /** コンストラクタ */
    public ExpressionModel() {
    }

    /**
     * 有理多項式のパラメータの値を取得する。
     * 
     * @return パラメータの配列
     */
    abstract public double[] getParameter();

    /**
     * パラメータの値を設定する。
     * 
     * @param p パラメータ
     */
    abstract public void setParameter(double[] p);

    /**
     * 自分が表すシステムを1入力1出力の状態方程式のリニアシステムとして返す。
     * 
     * @return 1入力1出力の状態方程式のリニアシステム
     */
    abstract public DoubleLinearSystem getLinearSystem();

    /**
     * 1入力1出力系のリニアシステムをセットします.
     * 
     * @param system 1入力1出力系のリニアイシステム
     */
    abstract public void setLinearSystem(DoubleLinearSystem system);

    /**
     * このシステムのインパルス応答を計算する.
     * 
     * <p>
     * 出力として{t,f(t)}という2次元の座標を持った点列を返す。<br>
     * </p>
     * @param time 時刻の列
     * 
     * @return t,f(t)の点列
     */
    abstract public List<double[]> calcImpulse(DoubleMatrix time);

    /**
     * このシステムのランプ応答を計算する.
     * 
     * @param time 時刻の列
     * @return ランプ応答
     */
    abstract public List<double[]> calcRamp(DoubleMatrix time);

    /**
     * このシステムのステップ応答を計算する.
     * 
     * <p>
     * 出力として{t,f(t)}という2次元の座標を持った点列を返す。<br>
     * </p>
     * @param time 時刻の列
     * 
     * @return ステップ応答
     */
    abstract public List<double[]> calcStep(DoubleMatrix time);

    /**
     * ナイキストプロットとなる点列(x,y)のリストを返す。
     * @param angularFrequencies 角周波数の列
     * @param isDrawingForNegativeFrequency 負の周波数領域を描画するかどうか.
     * @param isDrawingForPositiveFrequency 正の周波数領域を描画するかどうか.
     * @return ナイキストプロットのの点列(x-y)
     */
    abstract public List<double[]> calcNyquist(DoubleMatrix angularFrequencies, boolean isDrawingForNegativeFrequency, boolean isDrawingForPositiveFrequency);

    /**
     * システムの逆システムかどうか
     * @return true:逆システム
     */
    public boolean isInverseSystem() {
        return isInverseSystem;
    }

    /**
     * @param isInverse セットする フラグ
     */
    public void setInverse(boolean isInverse) {
        this.isInverseSystem=isInverse;
    }

    /**
     * パラメータをセットし、その変更をテキスト面に通知する。
     *
     * @param p パラメータ
     */
    public void setPropertyValue(double[] p) {
        // p is passed straight to the subclass, with no checks. A null p works only where
        // setParameter does not read it; callers then use this method just to fire P_TEXT.
        setParameter(p);

        // Fired after setParameter, so listeners read the new parameters.
        this.firePropertyChange(P_TEXT,null,this); //ExpressionModelを通知
    }

    /**
     * ブロックダイアグラムの更新の通知
     */
    public void setBlockValue() {
        // Stores nothing; it only tells block diagram listeners to refresh.
        this.firePropertyChange(P_BLOCK, null, this);
    }

    /** @return isTotal */
    public boolean isTotal() {
        return isTotal;
    }

    /** @param total セットする isTotal */
    public void setTotal(boolean total) {
        // No event is fired, unlike setPropertyValue.
        this.isTotal = total;
    }

    /**
     * @return システムの入出力を表すオブジェクトを取得する。
     */
    public SystemInputOutputKey getSystemInputOutputKey() {
        return key;
    }

    /**
     * システムの入出力を表すオブジェクトを設定する。
     * @param key セットするキー
     */
    public void setSystemInputOutputKey(SystemInputOutputKey key) {
        // Stored as given, with no event.
        this.key = key;
    }
}
