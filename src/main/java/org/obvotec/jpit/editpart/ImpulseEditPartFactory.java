/*
 * Maps impulse-response models to edit parts, covering only axis and line models; unlike the
 * time-line factory, it has no branch for label containers.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineModel;

/**
 * インパルス応答編集パートファクトリークラス．
 */
public class ImpulseEditPartFactory implements EditPartFactory {

	 /**
	  * 新しいImpulseEditPartFactoryクラスを生成します．
	  */
	 public ImpulseEditPartFactory() {
		 // NOP
	 }

	 /**
	  * {@inheritDoc} 
	  */
	 @Override
	 public AbstractEditPart createEditPart(Object model) {
		 AbstractEditPart part;
		
		 if (model instanceof AxisModel) {
			 part = new AxisEditPart();
		 } else if (model instanceof LineModel) {
			 part = new ImpulseLineEditPart();
		 } else {
			 throw new UnsupportedOperationException(Messages.getString("ImpulseEditPartFactory.0")); //$NON-NLS-1$
		 }

		 // Every created part gets its model attached before it is returned, because createFigure
		 // reads it through getModel.
		 part.setModel(model);

		 return part;
	}
}
