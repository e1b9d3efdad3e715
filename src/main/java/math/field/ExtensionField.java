package math.field;

public interface ExtensionField
        extends Field2 {
    /**
     * Its degree times the base dimension gives the field's dimension.
     */
    Polynomial getPolynomial();
}
