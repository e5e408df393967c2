/*
 * Bundles the settings for one run: three ordered lists of sort criteria for production orders,
 * machines and employees, an assignment strategy and a start time. All fields are final and set
 * once in the constructors. The four-argument constructor hands over to the five-argument one with
 * the current time. The getters return the stored references. equals and hashCode use all five
 * fields, so two parameter sets match only if their lists hold equal criteria in the same order,
 * the strategy is the same constant and the start times are equal.
 */
package elvilix.SortierParameter;

import java.time.LocalDateTime;
import java.util.List;

import elvilix.SortierParameter.MaschinenSortierParameter.MaschinenSortierParameter;
import elvilix.SortierParameter.MitarbeiterSortierParameter.MitarbeiterSortierParameter;
import elvilix.SortierParameter.ProduktionsAuftragsSortierParameter.ZenviNoSortierParameter;

public class MaschinenElvilixServiceParameter {
	/**
	 * Order matters here: List.equals compares element by element, so the same criteria in another
	 * order make two parameter sets unequal.
	 */
	private final List<ZenviNoSortierParameter> produktionsAuftragsSortierungsarten;
	private final List<MaschinenSortierParameter> maschinenSortierungsarten;
	private final List<MitarbeiterSortierParameter> mitarbeiterSortierungsarten;
	private final LocalDateTime benutzerDefinierteStartZeit;
	private final ZuordnungsParameter zuordnungsParameter;

	/**
	 * Takes the start time from the clock when the object is built, so two instances built a
	 * moment apart from the same lists and strategy are usually not equal and hash differently.
	 */
	public MaschinenElvilixServiceParameter(
			final List<ZenviNoSortierParameter> zenviNoSortierParameter,
			final List<MaschinenSortierParameter> maschinenSortierParameter,
			final List<MitarbeiterSortierParameter> mitarbeiterSortierParameter,
			final ZuordnungsParameter zuordnungsParameter) {
		this(zenviNoSortierParameter, maschinenSortierParameter, mitarbeiterSortierParameter,
				zuordnungsParameter, LocalDateTime.now());
	}

	/**
	 * Stores its arguments as given, without null checks; a null list or start time is kept, and
	 * equals and hashCode handle it in their null branches.
	 */
	public MaschinenElvilixServiceParameter(
			final List<ZenviNoSortierParameter> zenviNoSortierParameter,
			final List<MaschinenSortierParameter> maschinenSortierParameter,
			final List<MitarbeiterSortierParameter> mitarbeiterSortierParameter,
			final ZuordnungsParameter zuordnungsParameter, final LocalDateTime benutzerDefinierteStartZeit) {
		this.produktionsAuftragsSortierungsarten = zenviNoSortierParameter;
		this.maschinenSortierungsarten = maschinenSortierParameter;
		this.mitarbeiterSortierungsarten = mitarbeiterSortierParameter;
		this.benutzerDefinierteStartZeit = benutzerDefinierteStartZeit;
		this.zuordnungsParameter = zuordnungsParameter;
	}

	public List<ZenviNoSortierParameter> getProduktionsAuftragsSortierungsarten() {
		return produktionsAuftragsSortierungsarten;
	}

	public List<MaschinenSortierParameter> getMaschinenSortierungsarten() {
		return maschinenSortierungsarten;
	}

	public List<MitarbeiterSortierParameter> getMitarbeiterSortierungsarten() {
		return mitarbeiterSortierungsarten;
	}

	public ZuordnungsParameter getZuordnungsParameter() {
		return zuordnungsParameter;
	}

	public LocalDateTime getStartZeit() {
		return benutzerDefinierteStartZeit;
	}

	@Override
	public int hashCode() {
		// Folds the same five fields that equals compares, using 31 as the multiplier; with every
		// field null the result goes 1, 31, 961, 29791, 923521 and ends at 28629151.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((benutzerDefinierteStartZeit == null) ? 0 : benutzerDefinierteStartZeit.hashCode());
		result = prime * result + ((maschinenSortierungsarten == null) ? 0 : maschinenSortierungsarten.hashCode());
		result = prime * result
				+ ((mitarbeiterSortierungsarten == null) ? 0 : mitarbeiterSortierungsarten.hashCode());
		result = prime * result
				+ ((produktionsAuftragsSortierungsarten == null) ? 0 : produktionsAuftragsSortierungsarten.hashCode());
		result = prime * result + ((zuordnungsParameter == null) ? 0 : zuordnungsParameter.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same class rather than using instanceof, so a subclass instance never
		// equals an instance of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final MaschinenElvilixServiceParameter other = (MaschinenElvilixServiceParameter) obj;
		if (benutzerDefinierteStartZeit == null) {
			if (other.benutzerDefinierteStartZeit != null) {
				return false;
			}
		} else if (!benutzerDefinierteStartZeit.equals(other.benutzerDefinierteStartZeit)) {
			return false;
		}
		if (maschinenSortierungsarten == null) {
			if (other.maschinenSortierungsarten != null) {
				return false;
			}
		} else if (!maschinenSortierungsarten.equals(other.maschinenSortierungsarten)) {
			return false;
		}
		if (mitarbeiterSortierungsarten == null) {
			if (other.mitarbeiterSortierungsarten != null) {
				return false;
			}
		} else if (!mitarbeiterSortierungsarten.equals(other.mitarbeiterSortierungsarten)) {
			return false;
		}
		if (produktionsAuftragsSortierungsarten == null) {
			if (other.produktionsAuftragsSortierungsarten != null) {
				return false;
			}
		} else if (!produktionsAuftragsSortierungsarten.equals(other.produktionsAuftragsSortierungsarten)) {
			return false;
		}
		// Enum constants are single instances, so reference comparison is enough and also treats
		// two nulls as equal.
		if (zuordnungsParameter != other.zuordnungsParameter) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MaschinenElvilixServiceParameter [produktionsAuftragsSortierungsarten="
				+ produktionsAuftragsSortierungsarten + ", maschinenSortierungsarten="
				+ maschinenSortierungsarten + ", mitarbeiterSortierungsarten="
				+ mitarbeiterSortierungsarten + ", benutzerDefinierteStartZeit=" + benutzerDefinierteStartZeit
				+ ", zuordnungsParameter=" + zuordnungsParameter + "]";
	}
}
