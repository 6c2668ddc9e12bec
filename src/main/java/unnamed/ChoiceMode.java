/*
 * Selects the kind of body the built dialog gets; NONE leaves only the message.
 */
package unnamed;

/**
 * What SupportDialogBuilder shows in the dialog body besides a message: nothing, or a list of
 * items with one checked.
 */
public enum ChoiceMode {
	NONE,
	SINGLE_CHOICE
}
