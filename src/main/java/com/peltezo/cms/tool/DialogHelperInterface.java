/*
 * Declares two no-argument callbacks an implementer supplies for positive and negative actions.
 */
package com.peltezo.cms.tool;

public interface DialogHelperInterface {
	public void positiveAction();
	public void negativeAction();
}
