package schnittstelle.kommandoArchitektur;

/**
 * Visits commands. The commands of this library visit nothing.
 */
public interface KommandoVisitor {
}
