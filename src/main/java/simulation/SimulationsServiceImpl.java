/*
 * Checks a production plan given as ErmittelteBelegungen and then simulates it.
 * pruefeProduktionsplanung gathers several findings into a PruefErgebnis: overbooked employees and
 * machines, orders whose employee entries lack a required capability, consumed material, unmatched
 * machine and employee entries, and entries an employee cannot operate.
 * simuliereProduktionsplanung accepts only an error-free PruefErgebnis. From the plan stored in
 * it, it derives time per order, utilisation per employee and machine, and missed SLAs. Much of
 * the work is delegated to three helpers that the constructors create once.
 */
package simulation;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.measure.Quantity;
import javax.measure.quantity.Time;

import maschine.faehigkeit.MaschinenFaehigkeit;

import material.Material;
import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import elvilix.ErmittelteBelegungen;

import simulation.SimulationsHelper.AuslastungsHelper;
import simulation.SimulationsHelper.BelegungsHelper;
import simulation.SimulationsHelper.UeberbuchungsHelper;
import simulation.exceptions.PruefungsException;
import simulation.exceptions.SimulationsException;

import tec.uom.se.ComparableQuantity;

import util.Pair;

import zeit.eintraege.BelegungsEintrag;
import zeit.eintraege.KalenderEintrag;
import zeit.eintraege.MaschinenBelegungEintrag;
import zeit.eintraege.MenschBelegungEintrag;

public class SimulationsServiceImpl implements SimulationsService {

	private final UeberbuchungsHelper ueberbuchungsHelper;
	private final AuslastungsHelper auslastungsHelper;
	private final BelegungsHelper belegungsHelper;

	/**
	 * Erzeugt den Simulator mit austauschbarer Zeiteinheit
	 */

	public SimulationsServiceImpl(final ChronoUnit berechnungsZeitEinheit) {
		// Only the utilisation helper receives the chosen time unit; the other two helpers are
		// created the same way in both constructors.
		auslastungsHelper = AuslastungsHelper.create(berechnungsZeitEinheit);
		ueberbuchungsHelper = UeberbuchungsHelper.create();
		belegungsHelper = BelegungsHelper.create();
	}

	public SimulationsServiceImpl() {
		// Uses the utilisation helper's own default time unit.
		auslastungsHelper = AuslastungsHelper.create();
		ueberbuchungsHelper = UeberbuchungsHelper.create();
		belegungsHelper = BelegungsHelper.create();
	}

	@Override
	public PruefErgebnis pruefeProduktionsplanung(final Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			final ErmittelteBelegungen ermittelteBelegungen) {

		final PruefErgebnisBuilder pruefErgebnisBuilder = PruefErgebnis.builder();

		// Stores the checked plan itself, so simuliereProduktionsplanung later works on exactly
		// that plan. Consumed material is summed only over orders that appear in at least one
		// machine entry.
		pruefErgebnisBuilder.gepruefteBelegungen(ermittelteBelegungen)
				.ueberbuchteMitarbeiter(ueberbuchungsHelper.ermittleUeberbuchteMitarbeiter(ermittelteBelegungen))
				.ueberbuchteMaschinen(ueberbuchungsHelper.ermittleUeberbuchteMaschinen(ermittelteBelegungen))
				.produktionsAuftraegeMitFehlendenBelegungen(
						ermittleProduktionsAuftraegeMitFehlendenBelegungenFuerDasProzessmodell(ermittelteBelegungen))
				.verbrauchtesMaterial(
						ermittleVerbrauchtesMaterial(ermittleBearbeiteteProduktionsauftraege(ermittelteBelegungen)))
				.verfuegbaresMaterial(verfuegbaresMaterial);

		// The first element holds machine entries without a matching employee entry, and the
		// second holds employee entries without a matching machine entry, as the setters below use
		// them.
		final Pair<Collection<MaschinenBelegungEintrag>, Collection<MenschBelegungEintrag>> fehlendeBelegungen = belegungsHelper
				.ermittleFehlendeBelegungen(ermittelteBelegungen);

		pruefErgebnisBuilder.maschinenbelegungenOhneMitarbeiterbelegung(fehlendeBelegungen.getFirst())
				.mitarbeiterbelegungenOhneMaschinenbelegung(fehlendeBelegungen.getSecond())
				.fehlendeFaehigkeitenFuerBelegungenProMitarbeiter(
						ermittleFehlendeFaehigkeitenProMitarbeiter(ermittelteBelegungen));

		return pruefErgebnisBuilder.build();

	}

	@Override
	public SimulationsErgebnis simuliereProduktionsplanung(final PruefErgebnis pruefErgebnis) {
		// Precondition: the check must have found no problem. Otherwise a PruefungsException
		// carrying the whole PruefErgebnis is thrown and nothing is simulated.
		if (!pruefErgebnis.pruefungWarFehlerfrei()) {
			throw new PruefungsException(pruefErgebnis);
		}

		final ErmittelteBelegungen ermittelteBelegungen = pruefErgebnis.getGepruefteBelegungen();
		final SimulationsErgebnisBuilder simulationsErgebnisBuilder = SimulationsErgebnis.builder()
				.pruefErgebnis(pruefErgebnis);

		simulationsErgebnisBuilder.verbrauchteZeitProZenviNo(simuliereZeit(ermittelteBelegungen))
				.auslastungProMitarbeiter(auslastungsHelper.simuliereAuslastungProMitarbeiter(ermittelteBelegungen))
				.auslastungProMaschine(auslastungsHelper.simuliereAuslastungProMaschine(ermittelteBelegungen))
				.nichtEingehalteneSlas(simuliereEinhaltungDerSlas(ermittelteBelegungen));
		return simulationsErgebnisBuilder.build();
	}

	@Override
	public SimulationsErgebnis pruefeUndSimuliereProduktionsplanung(
			final Collection<MaterialMitMessung<?>> verfuegbaresMaterial,
			final ErmittelteBelegungen ermittelteBelegungen) {
		// Runs the check and then the simulation, so a plan with any check finding ends in
		// PruefungsException instead of a result.
		return simuliereProduktionsplanung(pruefeProduktionsplanung(verfuegbaresMaterial, ermittelteBelegungen));
	}

	private Collection<Dokumentenklasse> simuliereEinhaltungDerSlas(
			final ErmittelteBelegungen ermittelteBelegungen) {
		// Every employee entry yields one pair per document class of its order, each holding the
		// entry's end time. A class is kept when any such end lies strictly after its SLA
		// deadline, and the set removes duplicates. Example: with a deadline of 12:00, entries
		// ending 11:30 and 12:30 put the class in the result once, while an entry ending exactly
		// at 12:00 alone would not.
		Collection<Dokumentenklasse> dokumentenklassenSLANichtEingehalten = ermittelteBelegungen
				.getMitarbeiterbelegungen().values().stream().flatMap(mitarbeiterBelegung -> mitarbeiterBelegung
						.getBelegung().stream())
				.flatMap(this.mapToEndezeitpunktProDokumentenklassen()).filter(this::wirdSlaNichtEingehalten)
				.map(Pair::getSecond).collect(Collectors.toSet());

		// Orders left unassigned in the plan add all their document classes as missed, regardless
		// of any deadline.
		dokumentenklassenSLANichtEingehalten.addAll(ermittelteBelegungen.getNichtZugeordneteProduktionsauftraege()
				.stream().flatMap(zenviNo -> zenviNo.getDokumentenklassen().stream())
				.collect(Collectors.toSet()));

		return dokumentenklassenSLANichtEingehalten;
	}

	/**
	 * All pairs from one entry share its end time, so an order with three document classes yields
	 * three pairs from a single entry.
	 */
	private Function<MenschBelegungEintrag, Stream<? extends Pair<LocalDateTime, Dokumentenklasse>>> mapToEndezeitpunktProDokumentenklassen() {
		return menschBelegungEintrag -> menschBelegungEintrag.getZuVerarbeitenderAuftrag().getDokumentenklassen()
				.stream()
				.map(dokumentenklasse -> Pair.create(menschBelegungEintrag.getBis(), dokumentenklasse));
	}

	private boolean wirdSlaNichtEingehalten(
			Pair<LocalDateTime, Dokumentenklasse> fertigstellungenDerDokumentenklassen) {
		// The deadline is computed by the class's own SLA, with that same class as the argument.
		final LocalDateTime slaFrist = fertigstellungenDerDokumentenklassen.getSecond().getSla()
				.getFrist(fertigstellungenDerDokumentenklassen.getSecond());
		return fertigstellungenDerDokumentenklassen.getFirst().isAfter(slaFrist);
	}

	private Collection<MaterialMitMessung<?>> ermittleVerbrauchtesMaterial(
			final Set<ZenviNo> produktionsauftraege) {

		// Because the input is a set, each order contributes its required materials once, however
		// many machine entries it has. Amounts of the same material are added with Quantity::add.
		// Example: two orders needing 5 kg and 3 kg of one material give a single entry of 8 kg.
		final Map<Material, Quantity> verbrauchtesMaterial = produktionsauftraege.stream()
				.map(ZenviNo::getBenoetigteMaterialien).flatMap(Collection::stream)
				.collect(groupByAndMapAndReduceValue(MaterialMitMessung::getMaterial,
						MaterialMitMessung::getMessung, Quantity::add));

		final List<MaterialMitMessung<?>> result = new ArrayList<>();
		for (final Entry<Material, Quantity> messungProMaterial : verbrauchtesMaterial.entrySet()) {
			result.add(MaterialMitMessung.create(messungProMaterial.getKey(), messungProMaterial.getValue()));
		}
		return result;
	}

	private Set<ZenviNo> ermittleBearbeiteteProduktionsauftraege(
			final ErmittelteBelegungen ermittelteBelegungen) {

		// Orders that occur only in employee entries are not counted as processed.
		return ermittelteBelegungen.getMaschinenbelegungen().values().stream()
				.flatMap(maschinenBelegung -> maschinenBelegung.getBelegung().stream())
				.map(BelegungsEintrag::getZuVerarbeitenderAuftrag).collect(Collectors.toSet());
	}

	private static <A, B, C> Collector<A, ?, Map<B, C>> groupByAndMapAndReduceValue(final Function<A, B> groupingBy,
			final Function<A, C> mapping, final BinaryOperator<C> reducing) {
		// groupingBy creates a group only for a key with at least one element, so the Optional
		// produced by reducing is always present and the orElseThrow branch is not reached.
		return Collectors.groupingBy(groupingBy,
				Collectors.collectingAndThen(Collectors.mapping(mapping, Collectors.reducing(reducing)),
						optional -> optional.orElseThrow(
								() -> new SimulationsException(
										"Should not happen. Optional bei groupReduce nicht present."))));
	}

	private Map<ZenviNo, ComparableQuantity<Time>> simuliereZeit(
			final ErmittelteBelegungen ermittelteBelegungen) {

		// Only machine entries count. The durations of all entries of one order are summed, so 2 h
		// and 3 h give 5 h, and orders without machine entries are absent from the map.
		return ermittelteBelegungen.getMaschinenbelegungen().values().stream()
				.flatMap(belegung -> belegung.getBelegung().stream())
				.collect(groupByAndMapAndReduceValue(BelegungsEintrag::getZuVerarbeitenderAuftrag,
						KalenderEintrag::getDauer, ComparableQuantity::add));
	}

	private Map<Mitarbeiter, Collection<MenschBelegungEintrag>> ermittleFehlendeFaehigkeitenProMitarbeiter(
			final ErmittelteBelegungen ermittelteBelegungen) {
		final Map<Mitarbeiter, Collection<MenschBelegungEintrag>> result = new HashMap<>();
		// Employees whose entries all use machines they can operate are left out, so an empty map
		// means no capability is missing.
		for (final Mitarbeiter mitarbeiter : ermittelteBelegungen.getMitarbeiterbelegungen().keySet()) {
			final Set<MenschBelegungEintrag> belegungen = ermittelteBelegungen.getMitarbeiterbelegungen()
					.get(mitarbeiter).getBelegung().stream()
					.filter(menschBelegungEintrag -> !mitarbeiter
							.kannMaschineBedienen(menschBelegungEintrag.getMaschineDieBedientWird()))
					.collect(Collectors.toSet());
			if (!belegungen.isEmpty()) {
				result.put(mitarbeiter, belegungen);
			}
		}

		return result;
	}

	private Collection<ZenviNo> ermittleProduktionsAuftraegeMitFehlendenBelegungenFuerDasProzessmodell(
			final ErmittelteBelegungen ermittelteBelegungen) {

		// Orders without any employee entry form no group and are therefore never reported here.
		final Map<ZenviNo, List<MenschBelegungEintrag>> belegungenProZenvino = ermittelteBelegungen
				.getMitarbeiterbelegungen().values().stream()
				.flatMap(mitarbeiterBelegung -> mitarbeiterBelegung.getBelegung().stream())
				.collect(Collectors.groupingBy(BelegungsEintrag::getZuVerarbeitenderAuftrag));

		return belegungenProZenvino.entrySet().stream()
				.filter(belegungenDesAuftrags -> !pruefeBelegungenPassenZuProzessmodell(belegungenDesAuftrags))
				.map(Entry::getKey).collect(Collectors.toSet());
	}

	private boolean pruefeBelegungenPassenZuProzessmodell(
			final Entry<ZenviNo, List<MenschBelegungEintrag>> zenviNoListEntry) {
		return hatPassendeBelegung(zenviNoListEntry.getKey().getProzessModell(),
				new ArrayList<>(zenviNoListEntry.getValue()));
	}

	private boolean hatPassendeBelegung(final ProzessModell prozessModell,
			final Collection<MenschBelegungEintrag> alleBelegungen) {
		// Collects the capability of the machine type behind each operated machine across all
		// entries of the order; duplicate capabilities collapse in the set.
		final Set<MaschinenFaehigkeit> vorhandeneFaehigkeiten = alleBelegungen.stream()
				.map(belegung -> belegung.getMaschineDieBedientWird().getMaschinentyp().getMaschinenFaehigkeit())
				.collect(Collectors.toSet());

		// A process model that requires no capability is met by any set of entries.
		if (prozessModell.getFaehigkeiten().isEmpty()) {
			return true;
		}

		// Each required capability needs at least one present capability that fulfils it through
		// erfuellt, not through equality. Example: if A and B are required and only A is
		// fulfilled, this returns false and the order is reported.
		return prozessModell.getFaehigkeiten().stream()
				.allMatch(geforderteFaehigkeit -> vorhandeneFaehigkeiten.stream()
						.anyMatch(vorhandeneFaehigkeit -> vorhandeneFaehigkeit.erfuellt(geforderteFaehigkeit)));

	}
}
