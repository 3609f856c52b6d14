/*
 * Maps each model of the frequency-response view to its edit part, sets the model on it and
 * returns it; unsupported models throw rather than returning null.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.ConstraintManagerModel;
import org.obvotec.jpit.model.FrequencyAxisModel;
import org.obvotec.jpit.model.FrequencyBrokenLineModel;
import org.obvotec.jpit.model.FrequencyFeedbackBrokenLineModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.model.LineLabelModelContainer;

/**
 * 周波数応答図のEditPartを生成するFactory
 * 
 */
public class GainEditPartFactory implements EditPartFactory {

    /**
     * @see org.obvotec.jpit.editpart.EditPartFactory#createEditPart(java.lang.Object)
     */
    @Override
    public AbstractEditPart createEditPart(Object model) {
        AbstractEditPart part;
        if (model instanceof FrequencyAxisModel) {
            part = new FrequencyAxisEditPart();
        } else if (model instanceof FrequencyFeedbackBrokenLineModel) {
            part = new FeaturePointEditPart();
        } else if (model instanceof FrequencyBrokenLineModel) {
            part = new FrequencyBrokenLineEditPart();
        } else if (model instanceof FrequencyLineModel) {
            part = new GainLineEditPart();
        } else if (model instanceof LineLabelModelContainer) {
            part = new LineLabelEditPart();
        } else if (model instanceof ConstraintManagerModel) {
            part = new ConstraintEditPart();
        } else {
            // Any other model fails with an exception carrying a localized message, so no part is
            // returned.
            throw new UnsupportedOperationException(Messages.getString("GainEditPartFactory.0")); //$NON-NLS-1$
        }
        // The model is set before returning so the caller can call createFigure right away.
        part.setModel(model);
        return part;
    }
}
