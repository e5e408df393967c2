/*
 * Collects the parts of a PruefErgebnis one at a time through chained setters and passes them to
 * its constructor in build(). Each setter overwrites its field and returns the same builder, so
 * calls may come in any order and a repeated call keeps the last value. Nothing is copied or
 * checked: collections are stored by reference, and any field never set stays null in the built
 * result.
 */
package simulation;

import auftraege.ZenviNo;

import java.util.Collection;
import java.util.Map;

import maschine.Maschine;

import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import elvilix.ErmittelteBelegungen;

import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

public final class PruefErgebnisBuilder {
	private Collection<Mitarbeiter> ueberbuchteMitarbeiter;
	private Collection<Maschine> ueberbuchteMaschinen;

	private Collection<MenschBelegungEintrag> mitarbeiterbelegungenOhneMaschinenbelegung;
	private Collection<MaschinenBelegungEintrag> maschinenbelegungenOhneMitarbeiterbelegung;

	private Map<Mitarbeiter, Collection<MenschBelegungEintrag>> fehlendeFaehigkeitenFuerBelegungenProMitarbeiter;

	private Collection<ZenviNo> produktionsAuftraegeMitFehlendenBelegungen;

	private Collection<MaterialMitMessung<?>> verfuegbaresMaterial;
	private Collection<MaterialMitMessung<?>> verbrauchtesMaterial;

	private ErmittelteBelegungen gepruefteBelegungen;

	/**
	 * Private so that creation goes through create(), which PruefErgebnis.builder() calls; both
	 * are package-private, so only code in the simulation package can start a builder.
	 */
	private PruefErgebnisBuilder() {

	}

	static PruefErgebnisBuilder create() {
		return new PruefErgebnisBuilder();
	}

	/**
	 * Arguments follow the constructor's parameter order, in which consumed material comes before
	 * available material, the reverse of the field order above; both have the same type, so
	 * swapping them would compile and invert the missing-material calculation.
	 */
	public PruefErgebnis build() {
		return new PruefErgebnis(
				ueberbuchteMitarbeiter,
				ueberbuchteMaschinen,
				mitarbeiterbelegungenOhneMaschinenbelegung,
				maschinenbelegungenOhneMitarbeiterbelegung,
				fehlendeFaehigkeitenFuerBelegungenProMitarbeiter,
				produktionsAuftraegeMitFehlendenBelegungen,
				verbrauchtesMaterial,
				verfuegbaresMaterial,
				gepruefteBelegungen
		);
	}

	/**
	 * Stores the assignments the result describes; SimulationsErgebnis later creates calendar
	 * entries from exactly these.
	 */
	public PruefErgebnisBuilder gepruefteBelegungen(ErmittelteBelegungen gepruefteBelegungen) {
		this.gepruefteBelegungen = gepruefteBelegungen;
		return this;
	}

	public PruefErgebnisBuilder ueberbuchteMitarbeiter(final Collection<Mitarbeiter> ueberbuchteMitarbeiter) {
		this.ueberbuchteMitarbeiter = ueberbuchteMitarbeiter;
		return this;
	}

	public PruefErgebnisBuilder ueberbuchteMaschinen(final Collection<Maschine> ueberbuchteMaschinen) {
		this.ueberbuchteMaschinen = ueberbuchteMaschinen;
		return this;
	}

	public PruefErgebnisBuilder mitarbeiterbelegungenOhneMaschinenbelegung(
			final Collection<MenschBelegungEintrag> mitarbeiterbelegungenOhneMaschinenbelegung) {
		this.mitarbeiterbelegungenOhneMaschinenbelegung = mitarbeiterbelegungenOhneMaschinenbelegung;
		return this;
	}

	public PruefErgebnisBuilder maschinenbelegungenOhneMitarbeiterbelegung(
			final Collection<MaschinenBelegungEintrag> maschinenbelegungenOhneMitarbeiterbelegung) {
		this.maschinenbelegungenOhneMitarbeiterbelegung = maschinenbelegungenOhneMitarbeiterbelegung;
		return this;
	}

	public PruefErgebnisBuilder fehlendeFaehigkeitenFuerBelegungenProMitarbeiter(
			Map<Mitarbeiter, Collection<MenschBelegungEintrag>> fehlendeFaehigkeitenFuerBelegungenProMitarbeiter) {
		this.fehlendeFaehigkeitenFuerBelegungenProMitarbeiter = fehlendeFaehigkeitenFuerBelegungenProMitarbeiter;
		return this;
	}

	public PruefErgebnisBuilder produktionsAuftraegeMitFehlendenBelegungen(
			final Collection<ZenviNo> produktionsAuftraegeMitFehlendenBelegungen) {
		this.produktionsAuftraegeMitFehlendenBelegungen = produktionsAuftraegeMitFehlendenBelegungen;
		return this;
	}

	/**
	 * Consumed amounts; getFehlendesMaterial compares each entry against the first matching one in
	 * the available list.
	 */
	public PruefErgebnisBuilder verbrauchtesMaterial(Collection<MaterialMitMessung<?>> verbrauchtesMaterial) {
		this.verbrauchtesMaterial = verbrauchtesMaterial;
		return this;
	}

	public PruefErgebnisBuilder verfuegbaresMaterial(Collection<MaterialMitMessung<?>> verfuegbaresMaterial) {
		this.verfuegbaresMaterial = verfuegbaresMaterial;
		return this;
	}
}
