package org.obvotec.jpit.editpart;

/**
 * EditPartFactoryのインターフェース
 */
public interface EditPartFactory {

    /**
     * @param model データモデル
     * @return モデルに対応するEditPart
     */
    AbstractEditPart createEditPart(Object model);

}
