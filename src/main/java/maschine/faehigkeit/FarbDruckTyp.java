/*
 * Colour types, like the print types, act as document class variables and as excluding parameters,
 * and each accept dispatches the constant to its visitor's matching handle. Demand rises with
 * declaration order, so a new constant's position sets its rank.
 */
package maschine.faehigkeit;

import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariablenVisitor;

/**
 * The colour type; later constants are the more demanding ones.
 */
public enum FarbDruckTyp implements DokumentenklassenVariable, AusschliessenderParameter {
	Schwarzweiss, Farbdruck;

	@Override
	public <T> T accept(DokumentenklassenVariablenVisitor<T> visitor) {
		return visitor.handle(this);
	}

	@Override
	public <T> T accept(AusschliessenderParameterVisitor<T> visitor) {
		return visitor.handle(this);
	}
}
