/*
 * Maps phase-plot models to edit parts: axis, feature-point, broken-line, phase-line, label and
 * constraint parts. Any other model type throws.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.ConstraintManagerModel;
import org.obvotec.jpit.model.FrequencyAxisModel;
import org.obvotec.jpit.model.FrequencyBrokenLineModel;
import org.obvotec.jpit.model.FrequencyFeedbackBrokenLineModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.model.LineLabelModelContainer;

/**
 * 位相線図編集パートファクトリ．
 */
public class PhaseEditPartFactory implements EditPartFactory {

	/**
	 * 新しいPhaseEditPartFactoryを生成します．
	 */
	public PhaseEditPartFactory() {
		// NOP
	}

	 /**
	  * {@inheritDoc} 
	  */
	 @Override
	 public AbstractEditPart createEditPart(Object model) {
		 AbstractEditPart part;

		 // The tests run top to bottom and the first match wins. A model that passes several
		 // instanceof tests gets the earlier part, so reordering these branches can change which
		 // part a model receives.
		 if (model instanceof FrequencyAxisModel) {
			 part = new FrequencyAxisEditPart();
		 } else if (model instanceof FrequencyFeedbackBrokenLineModel) {
			 part = new FeaturePointEditPart();
		 } else if (model instanceof FrequencyBrokenLineModel) {
			 part = new FrequencyBrokenLineEditPart();
		 } else if (model instanceof FrequencyLineModel) {
			 part = new PhaseLineEditPart();
		 } else if (model instanceof LineLabelModelContainer) {
			  part = new LineLabelEditPart();
		 } else if (model instanceof ConstraintManagerModel) {
			 part = new ConstraintEditPart();
		 } else {
			 throw new UnsupportedOperationException(Messages.getString("PhaseEditPartFactory.0")); //$NON-NLS-1$
		 }

		 part.setModel(model);
		 return part;
	}
}
