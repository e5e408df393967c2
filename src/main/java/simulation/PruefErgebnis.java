/*
 * Holds the outcome of checking assignments of staff and machines: overbooked staff and machines,
 * and staff assignments with no matching machine assignment and the reverse. It also holds
 * assignments a worker lacks skills for, orders with missing assignments, and consumed versus
 * available material. Instances come from PruefErgebnisBuilder via builder(), whose fields go
 * straight into the package-private constructor. pruefungWarFehlerfrei combines empty-checks of
 * these collections with the material comparison that getFehlendesMaterial works out on each call.
 * Getters return read-only views over the stored collections, not copies.
 */
package simulation;

import auftraege.ZenviNo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;

import javax.measure.Quantity;

import maschine.Maschine;

import material.Material;
import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import elvilix.ErmittelteBelegungen;

import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.mapping;
import static java.util.stream.Collectors.reducing;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

public final class PruefErgebnis {
	private final ErmittelteBelegungen gepruefteBelegungen;

	private final Collection<Mitarbeiter> ueberbuchteMitarbeiter;
	private final Collection<Maschine> ueberbuchteMaschinen;

	private final Collection<MenschBelegungEintrag> mitarbeiterbelegungenOhneMaschinenbelegung;
	private final Collection<MaschinenBelegungEintrag> maschinenbelegungenOhneMitarbeiterbelegung;

	private final Map<Mitarbeiter, Collection<MenschBelegungEintrag>> fehlendeFaehigkeitenFuerBelegungenProMitarbeiter;

	private final Collection<ZenviNo> produktionsAuftraegeMitFehlendenBelegungen;

	private final Collection<MaterialMitMessung<?>> verbrauchtesMaterial, verfuegbaresMaterial;

	/**
	 * Stores every argument by reference without null checks; a field left unset in the builder
	 * arrives as null, and the getters and pruefungWarFehlerfrei throw NullPointerException when
	 * they touch it.
	 */
	PruefErgebnis(Collection<Mitarbeiter> ueberbuchteMitarbeiter, Collection<Maschine> ueberbuchteMaschinen,
			Collection<MenschBelegungEintrag> mitarbeiterbelegungenOhneMaschinenbelegung,
			Collection<MaschinenBelegungEintrag> maschinenbelegungenOhneMitarbeiterbelegung,
			Map<Mitarbeiter, Collection<MenschBelegungEintrag>> fehlendeFaehigkeitenFuerBelegungenProMitarbeiter,
			Collection<ZenviNo> produktionsAuftraegeMitFehlendenBelegungen,
			Collection<MaterialMitMessung<?>> verbrauchtesMaterial, Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			ErmittelteBelegungen gepruefteBelegungen) {
		this.ueberbuchteMitarbeiter = ueberbuchteMitarbeiter;
		this.ueberbuchteMaschinen = ueberbuchteMaschinen;
		this.mitarbeiterbelegungenOhneMaschinenbelegung = mitarbeiterbelegungenOhneMaschinenbelegung;
		this.maschinenbelegungenOhneMitarbeiterbelegung = maschinenbelegungenOhneMitarbeiterbelegung;
		this.fehlendeFaehigkeitenFuerBelegungenProMitarbeiter = fehlendeFaehigkeitenFuerBelegungenProMitarbeiter;
		this.produktionsAuftraegeMitFehlendenBelegungen = produktionsAuftraegeMitFehlendenBelegungen;
		this.verbrauchtesMaterial = verbrauchtesMaterial;
		this.verfuegbaresMaterial = verfuegbaresMaterial;
		this.gepruefteBelegungen = gepruefteBelegungen;
	}

	static PruefErgebnisBuilder builder() {
		return PruefErgebnisBuilder.create();
	}

	public ErmittelteBelegungen getGepruefteBelegungen() {
		return gepruefteBelegungen;
	}

	public Collection<ZenviNo> getProduktionsAuftraegeMitFehlendenBelegungen() {
		return Collections.unmodifiableCollection(produktionsAuftraegeMitFehlendenBelegungen);
	}

	public Collection<Mitarbeiter> getUeberbuchteMitarbeiter() {
		return Collections.unmodifiableCollection(ueberbuchteMitarbeiter);
	}

	public Collection<Maschine> getUeberbuchteMaschinen() {
		return Collections.unmodifiableCollection(ueberbuchteMaschinen);
	}

	/**
	 * True only when all five checks pass; the && chain stops at the first failure, so the
	 * material comparison, which streams over the available list for each consumed entry, runs
	 * only if every collection check came back empty.
	 */
	public boolean pruefungWarFehlerfrei() {
		return ueberBuchungLiegtNichtVor()
				&& produktionsAuftraegeMitFehlendenBelegungen.isEmpty()
				&& belegungenPassenZueinander()
				&& fehlendeFaehigkeitenFuerBelegungenProMitarbeiter.isEmpty()
				&& istAusreichendMaterialVorhanden();
	}

	private boolean belegungenPassenZueinander() {
		return mitarbeiterbelegungenOhneMaschinenbelegung.isEmpty()
				&& maschinenbelegungenOhneMitarbeiterbelegung.isEmpty();
	}

	private boolean ueberBuchungLiegtNichtVor() {
		return ueberbuchteMaschinen.isEmpty() && ueberbuchteMitarbeiter.isEmpty();
	}

	public Collection<MenschBelegungEintrag> getMitarbeiterbelegungenOhneMaschinenbelegung() {

		return Collections.unmodifiableCollection(mitarbeiterbelegungenOhneMaschinenbelegung);
	}

	public Collection<MaschinenBelegungEintrag> getMaschinenbelegungenOhneMitarbeiterbelegung() {
		return Collections.unmodifiableCollection(maschinenbelegungenOhneMitarbeiterbelegung);
	}

	public Map<Mitarbeiter, Collection<MenschBelegungEintrag>> getFehlendeFaehigkeitenFuerBelegungenProMitarbeiter() {

		return Collections.unmodifiableMap(fehlendeFaehigkeitenFuerBelegungenProMitarbeiter);
	}

	public Collection<MaterialMitMessung<?>> getVerbrauchtesMaterial() {
		return Collections.unmodifiableCollection(verbrauchtesMaterial);
	}

	public Collection<MaterialMitMessung<?>> getVerfuegbaresMaterial() {
		return Collections.unmodifiableCollection(verfuegbaresMaterial);
	}

	/**
	 * For each consumed entry, the first available entry with an equal Material is looked up;
	 * without one the whole consumed amount counts as missing, otherwise only the positive
	 * difference does. Example: 10 kg consumed against 4 kg available yields 6 kg missing, while
	 * 10 kg against 12 kg gives -2 and drops out. Later available entries for the same material
	 * are ignored, and two consumed entries for one material are each compared with the same
	 * available amount.
	 */
	public List<MaterialMitMessung<?>> getFehlendesMaterial() {
		return verbrauchtesMaterial.stream()
				.map(einVerbrauchtesMaterial -> {
					Optional<MaterialMitMessung<?>> passendesMaterial = verfuegbaresMaterial.stream()
							.filter(it -> it.getMaterial().equals(einVerbrauchtesMaterial.getMaterial()))
							.findFirst();

					if (!passendesMaterial.isPresent())
						return einVerbrauchtesMaterial;
					else
						return bestimmeDifferenzDerMaterialien(einVerbrauchtesMaterial, passendesMaterial.get());
				})
				.filter(Objects::nonNull)
				.collect(toList());
	}

	/**
	 * Raw parameter types let two measurements of unknown quantity type be subtracted under
	 * javax.measure Quantity rules; only the sign of the result matters, and a difference of
	 * exactly zero also returns null, so an exact match counts as covered and is filtered out by
	 * the caller.
	 */
	private MaterialMitMessung<?> bestimmeDifferenzDerMaterialien(MaterialMitMessung einVerbrauchtesMaterial,
																  MaterialMitMessung vorhandenesPassendesMaterial) {

		Quantity<?> differenz = einVerbrauchtesMaterial.getMessung().subtract(vorhandenesPassendesMaterial.getMessung());

		if (differenz.getValue().doubleValue() > 0)
			return MaterialMitMessung.create(vorhandenesPassendesMaterial.getMaterial(), differenz);
		else
			return null;
	}

	public boolean istAusreichendMaterialVorhanden() {
		return getFehlendesMaterial().isEmpty();
	}

	/**
	 * Groups consumed material by the runtime class of its Material and adds up each group's
	 * measurements. groupingBy creates a group only for a class with at least one entry, so every
	 * reduced Optional holds a value and get() cannot fail; with no consumed material the map is
	 * empty. Example: 3 kg and 2 kg under one class give that key 5 kg.
	 */
	public Map<Class<? extends Material>, Quantity> getMaterialVerbrauchProMaterialKategorie() {
		Map<Class<? extends Material>, Optional<Quantity>> messungenProMaterialTyp = getVerbrauchtesMaterial().stream()
				.collect(groupingBy(m -> m.getMaterial().getClass(),
						mapping(MaterialMitMessung::getMessung, reducing(Quantity::add))));

		return messungenProMaterialTyp.entrySet()
				.stream()
				.collect(toMap(Entry::getKey, e -> e.getValue().get()));
	}

	/**
	 * Compares all nine fields with null-tolerant equality; instanceof suffices here because the
	 * class is final.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof PruefErgebnis))
			return false;
		PruefErgebnis that = (PruefErgebnis) o;
		return com.google.common.base.Objects.equal(gepruefteBelegungen, that.gepruefteBelegungen)
				&& com.google.common.base.Objects.equal(ueberbuchteMitarbeiter, that.ueberbuchteMitarbeiter)
				&& com.google.common.base.Objects.equal(ueberbuchteMaschinen, that.ueberbuchteMaschinen)
				&& com.google.common.base.Objects.equal(mitarbeiterbelegungenOhneMaschinenbelegung,
						that.mitarbeiterbelegungenOhneMaschinenbelegung)
				&& com.google.common.base.Objects.equal(maschinenbelegungenOhneMitarbeiterbelegung,
						that.maschinenbelegungenOhneMitarbeiterbelegung)
				&& com.google.common.base.Objects.equal(fehlendeFaehigkeitenFuerBelegungenProMitarbeiter,
						that.fehlendeFaehigkeitenFuerBelegungenProMitarbeiter)
				&& com.google.common.base.Objects.equal(produktionsAuftraegeMitFehlendenBelegungen,
						that.produktionsAuftraegeMitFehlendenBelegungen)
				&& com.google.common.base.Objects.equal(verbrauchtesMaterial, that.verbrauchtesMaterial)
				&& com.google.common.base.Objects.equal(verfuegbaresMaterial, that.verfuegbaresMaterial);
	}

	/**
	 * Hashes exactly the nine fields equals compares, so equal results get equal hash codes.
	 */
	@Override
	public int hashCode() {
		return com.google.common.base.Objects.hashCode(gepruefteBelegungen, ueberbuchteMitarbeiter,
				ueberbuchteMaschinen, mitarbeiterbelegungenOhneMaschinenbelegung,
				maschinenbelegungenOhneMitarbeiterbelegung, fehlendeFaehigkeitenFuerBelegungenProMitarbeiter,
				produktionsAuftraegeMitFehlendenBelegungen, verbrauchtesMaterial, verfuegbaresMaterial);
	}
}
