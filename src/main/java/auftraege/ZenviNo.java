package auftraege;

import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.abstraction.DokumentenklassenVariable;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.SendungsAnzahl;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import maschine.Maschine;
import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.FarbDruckTyp;
import maschine.faehigkeit.MaschinenFaehigkeit;
import maschine.faehigkeit.SimplesDrucken;

import material.MaterialMitMessung;
import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

import mensch.Mitarbeiter;

import tec.uom.se.AbstractUnit;
import tec.uom.se.quantity.Quantities;

import util.ClassObjectMap;
import util.Numberable;
import util.Pair;

import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

/**
 * A production order: document classes processed together. Everything else is computed from its
 * classes. It holds its machine and employee entries until they are cleared. Orders are equal
 * only to themselves.
 */
public final class ZenviNo {

	private final List<Dokumentenklasse> dokumentenklassen;
	private final Map<Maschine, MaschinenBelegungEintrag> maschinenBelegungen = new LinkedHashMap<>();
	private final Map<Pair<Mitarbeiter, MaschinenFaehigkeit>, MenschBelegungEintrag> menschBelegungen = new LinkedHashMap<>();

	public ZenviNo(List<Dokumentenklasse> dokumentenklassen) {
		this.dokumentenklassen = new ArrayList<>(dokumentenklassen);
	}

	public Collection<Dokumentenklasse> getDokumentenklassen() {
		return Collections.unmodifiableList(dokumentenklassen);
	}

	private <T extends DokumentenklassenVariable> Stream<T> getVariablen(Class<T> clazz) {
		return dokumentenklassen.stream().map(klasse -> klasse.getVariablen().get(clazz)).flatMap(Optional::stream);
	}

	/**
	 * The inserts of all its classes together.
	 */
	public BeilagenArten getBeilagenArten() {
		return BeilagenArten.create(getVariablen(BeilagenArten.class)
				.flatMap(beilagenArten -> beilagenArten.getBeilagenarten().stream())
				.collect(Collectors.toSet()));
	}

	/**
	 * The highest print type of its classes, null if none has one.
	 */
	public DruckTyp getDruckTyp() {
		return getVariablen(DruckTyp.class).max(Comparator.naturalOrder()).orElse(null);
	}

	/**
	 * The highest colour type of its classes, null if none has one.
	 */
	public FarbDruckTyp getFarbDruckTyp() {
		return getVariablen(FarbDruckTyp.class).max(Comparator.naturalOrder()).orElse(null);
	}

	/**
	 * Its classes' process model; without one, a model that needs no capability.
	 */
	public ProzessModell getProzessModell() {
		return getVariablen(ProzessModell.class).findFirst().orElse(ProzessModell.create());
	}

	public int getAnzahlBlaetter() {
		return getVariablen(BlattAnzahl.class).mapToInt(BlattAnzahl::intValue).sum();
	}

	public int getAnzahlSendungen() {
		return getVariablen(SendungsAnzahl.class).mapToInt(SendungsAnzahl::intValue).sum();
	}

	/**
	 * The SLA of the class whose deadline comes first.
	 */
	public ServiceLevelAgreement getSla() {
		return dokumentenklassen.stream()
				.min(Comparator.comparing(Dokumentenklasse::getFrist))
				.map(Dokumentenklasse::getSla)
				.orElse(ServiceLevelAgreement.MAX_VALUE);
	}

	public LocalDateTime getFruehstenEingangszeitpunkt() {
		return dokumentenklassen.stream().map(Dokumentenklasse::getEingangsZeitpunkt).min(Comparator.naturalOrder()).orElse(null);
	}

	/**
	 * The deadline the planner works to: getSla counted from the earliest arrival.
	 */
	public LocalDateTime getFrist() {
		return getSla().getFrist(getFruehstenEingangszeitpunkt());
	}

	/**
	 * Paper per Papierformat (its sheets) and envelopes per KuvertFormat (its mail pieces).
	 */
	public Collection<MaterialMitMessung<?>> getBenoetigteMaterialien() {
		List<MaterialMitMessung<?>> materialien = new ArrayList<>();
		for (Dokumentenklasse klasse : dokumentenklassen) {
			ClassObjectMap<DokumentenklassenVariable> variablen = klasse.getVariablen();
			variablen.get(Papierformat.class).ifPresent(papier -> materialien.add(MaterialMitMessung.create(papier,
					Quantities.getQuantity(variablen.get(BlattAnzahl.class).map(Numberable::intValue).orElse(0), AbstractUnit.ONE))));
			variablen.get(KuvertFormat.class).ifPresent(kuvert -> materialien.add(MaterialMitMessung.create(kuvert,
					Quantities.getQuantity(variablen.get(SendungsAnzahl.class).map(Numberable::intValue).orElse(0), AbstractUnit.ONE))));
		}
		return materialien;
	}

	/**
	 * For each capability of its process model, the variables a machine of that kind must meet:
	 * print type, colour type and paper format for printing; envelope format and inserts for
	 * inserting.
	 */
	public Map<MaschinenFaehigkeit, ClassObjectMap<DokumentenklassenVariable>> getMaschinenRelevanteFaehigkeiten() {
		Map<MaschinenFaehigkeit, ClassObjectMap<DokumentenklassenVariable>> relevanteFaehigkeiten = new HashMap<>();
		for (MaschinenFaehigkeit faehigkeit : getProzessModell().getFaehigkeiten()) {
			ClassObjectMap<DokumentenklassenVariable> eigenschaften = new ClassObjectMap<>();
			(faehigkeit.erfuellt(SimplesDrucken.create())
					? Stream.<DokumentenklassenVariable>of(getDruckTyp(), getFarbDruckTyp(), getVariablen(Papierformat.class).findFirst().orElse(null))
					: Stream.<DokumentenklassenVariable>of(getVariablen(KuvertFormat.class).findFirst().orElse(null), getBeilagenArten()))
					.filter(Objects::nonNull)
					.forEach(eigenschaften::put);
			relevanteFaehigkeiten.put(faehigkeit, eigenschaften);
		}
		return relevanteFaehigkeiten;
	}

	public Map<Maschine, MaschinenBelegungEintrag> getMaschinenBelegungen() {
		return Collections.unmodifiableMap(maschinenBelegungen);
	}

	/**
	 * Keyed by the employee and the capability of the machine they operate.
	 */
	public Map<Pair<Mitarbeiter, MaschinenFaehigkeit>, MenschBelegungEintrag> getMenschBelegungen() {
		return Collections.unmodifiableMap(menschBelegungen);
	}

	public void addMaschinenBelegungsEintrag(Maschine maschine, MaschinenBelegungEintrag eintrag) {
		maschinenBelegungen.put(maschine, eintrag);
	}

	public void addMenschBelegungsEintrag(Mitarbeiter mitarbeiter, MaschinenFaehigkeit faehigkeit, MenschBelegungEintrag eintrag) {
		menschBelegungen.put(Pair.create(mitarbeiter, faehigkeit), eintrag);
	}

	public void clearBelegungsEintraege() {
		maschinenBelegungen.clear();
		menschBelegungen.clear();
	}

	@Override
	public String toString() {
		return "ZenviNo" + dokumentenklassen.stream()
				.map(klasse -> String.valueOf(klasse.getId()))
				.collect(Collectors.toList()) + " mit " + getAnzahlBlaetter() + " Blatt";
	}
}
