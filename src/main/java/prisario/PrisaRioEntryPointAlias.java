package prisario;

public final class PrisaRioEntryPointAlias {

    /**
     * Public and non-final; holds the same string as PrisaRioEntryPointName.name.
     */
    public static String name = "st.h";
}
