/*
 * Forms a closed loop from the displayed blocks. update multiplies the linear systems of the
 * visible display models in the base list into L and computes L(1+L)^-1. It then wraps the result
 * in a new expression model and reports it through the view folder. Hidden display models are
 * skipped, so toggling visibility changes the loop.
 */
package org.obvotec.jpit.model;

import java.util.List;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * フィードバックとして利用する接続。
 */
public class FeedbackConnectionModel extends ConnectionModel {

  /**
   * コンストラクタ
   * @param expressionModel 自分の製作者が値を持っているモデル
   * @param baseList セットするベースリスト
   */public FeedbackConnectionModel(ExpressionModel expressionModel,List<DisplayModel> baseList){
    super(expressionModel, baseList);
  }

  /**
   * {@inheritDoc}
   * 表示中のベースの積Lから、L(1+L)^-1を計算する。
   */
  @Override
  protected void update(){
    // Starting from unit gain makes L equal 1 when no base is visible, which gives 1/(1+1) = 0.5.
    DoubleLinearSystem unitSystem = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(1.0));
    DoubleLinearSystem total = unitSystem;
    for(DisplayModel dispModel : getBaseList()){
      if(dispModel.isVisible()){
        total = total.multiply(dispModel.getExpressionModel().getLinearSystem());
      }
    }
    // The unit system is added to L to form 1+L, whose inverse then multiplies L; e.g. a static
    // gain L = 4 gives 4/5 = 0.8.
    total = total.multiply(total.add(unitSystem).inverse());
    setExpressionModel(new LinearExpressionModel(total));
    getViewFolder().showMessage(Messages.getString("FeedbackConnectionModel.0")+total.toString()+Messages.getString("FeedbackConnectionModel.1")); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
