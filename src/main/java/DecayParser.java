import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses a reaction formula into its components and classifies the dimension
 * of the result.
 */
public final class DecayParser
{
    /**
     * Parses the formula held by a group.
     *
     * @param group   the group whose type code and flags are parsed
     * @param context the record set handed on to the evaluator
     */
    DecayParser(Group group, RecordSet context)
    {
        this(group.typeCode, group.text, context);
        if (group == null) {
            new Group();
        }
    }

    private static PrintWriter console = new PrintWriter(System.out, true);

    private static boolean verbose = false;

    /**
     * Parses a formula without a record set; the given type code is not used,
     * a blank type code is taken instead.
     */
    DecayParser(char typeCode, String originalFormula)
    {
        this(' ', originalFormula, null);
    }

    boolean isValid = false;

    /** formula with spaces removed */
    String normalized = "";

    /** formula with each component replaced by R0#, R1#, ... */
    private String skeleton = "";

    /** skeleton with components replaced by A, B, ... */
    String letterForm = "";

    /** skeleton with components replaced by "a", used for classification */
    String pattern = "";

    /** skeleton with components replaced by their [ref], used as table key */
    String dimKey = "";

    /** skeleton with each component written out by its fields */
    String unitSummary = "";

    /** descriptive name, e.g. "Ratio of [...]" */
    private String displayName = "";

    /** component strings as found in the formula */
    private Vector tokens = new Vector();

    /** parsed Component objects */
    Vector components = new Vector();

    /** distinct component refs */
    private Vector variables = new Vector();

    /** distinct component groups */
    private Vector parameters = new Vector();

    /** distinct component patterns */
    private Vector variants = new Vector();

    // number of components read
    int tokenIndex = 0;

    /** type code */
    char typeCode = ' ';

    // constructed on every parse; the object is not kept
    {
        new Group();
    }

    Vector resultRows = new Vector();

    Setting[] levels = null;

    boolean hasPair;
    boolean isComplete = true;
    String digitMask = "";
    private char[] mask = {'?'};
    private char[] blankMask = {'?'};
    private int[] digits = {-1};

    /** record set handed on to the evaluator */
    RecordSet context = null;

    // true when every component parsed as valid
    private boolean simple = false;
    private boolean isClassified = false;
    /** category name, e.g. "Ratio" or "Mult" */
    String category = "";
    private int digitCount = 0;
    boolean isUnitary = false;
    boolean isRoot = false;
    private boolean isQuotient = false;
    private boolean isRatio = false;
    private boolean isNestedRatio = false;
    private boolean isNoDimension = false;
    private boolean isProduct = false;
    boolean isReciprocal = false;
    private boolean isComplexRatio = false;
    /** first component */
    Component primaryComponent = null;
    /** second component if present */
    private Component secondaryComponent = null;
    /** quantity from the first component's target */
    Quantity quantityA = new Quantity("");
    /** quantity from the first component's projectile */
    Quantity quantityB = new Quantity("");
    /** quantity from the first component's process, or its projectile for EL, SCT and INL */
    private Quantity quantityD = new Quantity("");
    /** quantity from the first component's product */
    Quantity quantityC = new Quantity("");
    /** A + B - D - C when all four values are positive */
    private Double residual = null;

    /** true when the single-component sigma conditions hold */
    private boolean hasEnergyPair = false;

    /** true when the same particle appears on one side */
    private boolean scaled = false;
    /** correction: 0.5 or 2.0 */
    private float scaleFactor = 1.0f;

    // constructed on every parse; the objects are not kept
    {
        new Quantity("");
        new Quantity("");
        new Quantity("");
        new Quantity("");
    }

    /** dimension name found by classify() */
    private String dimension = "?";

    int lineCount = 0;

    private static Hashtable ratioTable = new Hashtable();
    private static Hashtable productTable = new Hashtable();
    private static Hashtable nestedRatioTable = new Hashtable();
    private static Hashtable noDimTable = new Hashtable();

    static
    {
        noDimTable = new Hashtable();
        // Keys are dimKey strings; the tables are static, filled once when the class loads and
        // shared by every parser.
        ratioTable.put("[B/SR]/[B]", "1/SR");
        ratioTable.put("[ARB-UNITS]//[PART/FIS]", "NO-DIM");
        ratioTable.put("[B]/[PART/FIS]", "NO-DIM");
        ratioTable.put("[B]//[B*EV]", "1/EV");
        ratioTable.put("[ARB-UNITS]//[GAM/PART]", "NO-DIM");
        ratioTable.put("[GAM/PART]/[NO-DIM]", "NO-DIM");
        ratioTable.put("[PRD/IN/MEV]//[GAM/PART]", "1/EV");
        ratioTable.put("[EV-SQ]/[EV]", "EV");
        ratioTable.put("[PC/FIS/MEV]/[PART/FIS]", "1/EV");
        ratioTable.put("[PC/FIS/MEV]//[PART/FIS]", "1/EV");
        ratioTable.put("[B]/[B/SR]", "NO-DIM");
        ratioTable.put("[MBQ/MUA]//[GAM/PART]", "NO-DIM");
        nestedRatioTable.put("([EV]/[EV])/[EV]", "1/EV");
        productTable.put("[EV]*[EV]", "EV-SQ");
        productTable.put("[ARB-UNITS]*[B]", "[ARB-UNITS]");
        noDimTable.put("([GAM/PART]*[B])/([GAM/PART]*[B])", "NO-DIM");
        noDimTable.put("([PART/FIS]/[PART/FIS])/([PART/FIS]/[PART/FIS])", "NO-DIM");
    }

    private DecayParser(char typeCode, String originalFormula, RecordSet context)
    {
        this.context = context;

        // remove spaces
        normalized = replaceAll(originalFormula, " ", "");

        if (normalized.endsWith("(N,ABS),,ALF") ||
            normalized.endsWith("(N,ABS),,ALF,,AV")) {
            String xsG = replaceAll(normalized, "(N,ABS),,ALF", "(N,G),,SIG");
            String xsF = replaceAll(normalized, "(N,ABS),,ALF", "(N,F),,SIG");
            String derivedFormula = "(" + xsG + ")/(" + xsF + ")";
            new DecayParser(' ', derivedFormula);
        }

        // Check for equation pattern: (expr)=(expr)
        int eqIdx = normalized.indexOf(")=(");
        // Only the first ")=(" splits the formula, and the whole must start with '(' and end with
        // ')': "(X)=(Y)" gives "X" and "Y".
        if (eqIdx > 0 && normalized.startsWith("(") && normalized.endsWith(")")) {
            String inner1 = normalized.substring(1, eqIdx);
            String inner2 = normalized.substring(eqIdx + 3, normalized.length() - 1);

            // Compare both sides only when neither starts with a parenthesis
            if (!inner1.startsWith("(") && !inner2.startsWith("(")) {
                DecayParser p1 = new DecayParser(' ', inner1);
                DecayParser p2 = new DecayParser(' ', inner2);
                normalized = inner1; // default: keep first expression

                // take the second side only when the first gives no result
                Evaluator ev1 = new Evaluator();
                ev1.evaluate(context, p1, false);
                // The second side replaces the first only when the first evaluates to zero or less
                // and the second to more than zero. Both sides use the same evaluator and this
                // parser's record set.
                if (ev1.result <= 0) {
                    ev1.evaluate(context, p2, false);
                    if (ev1.result > 0) {
                        normalized = inner2;
                    }
                }
            } else {
                // A side that begins with a paren is not evaluated; the first side is taken.
                normalized = inner1;
            }
        }

        // typeCode is set after the sides are parsed; the side parsers always use a blank code.
        this.typeCode = typeCode;

        // tokenize components
        tokenizeFormula(normalized, false);

        // derive quantities from the first components
        if (components.size() > 0) {
            // The four quantities and every rule below depend on the first component only.
            primaryComponent = (Component) components.elementAt(0);
            quantityA = new Quantity(primaryComponent.target);
            quantityB = new Quantity(primaryComponent.projectile);
            // for EL, SCT and INL the projectile is used in place of the process
            if (primaryComponent.process.equals("EL")) {
                quantityD = new Quantity(primaryComponent.projectile);
            } else if (primaryComponent.process.equals("SCT")) {
                quantityD = new Quantity(primaryComponent.projectile);
            } else if (primaryComponent.process.equals("INL")) {
                quantityD = new Quantity(primaryComponent.projectile);
            } else {
                quantityD = new Quantity(primaryComponent.process);
            }
            quantityC = new Quantity(primaryComponent.product);
            if (components.size() >= 2) {
                secondaryComponent = (Component) components.elementAt(1);
                new Quantity(secondaryComponent.target);
                new Quantity(secondaryComponent.projectile);
                // same choice as for the first component
                if (secondaryComponent.process.equals("EL")) {
                    new Quantity(secondaryComponent.projectile);
                } else if (secondaryComponent.process.equals("SCT")) {
                    new Quantity(secondaryComponent.projectile);
                } else if (secondaryComponent.process.equals("INL")) {
                    new Quantity(secondaryComponent.projectile);
                } else {
                    new Quantity(secondaryComponent.process);
                }
                new Quantity(secondaryComponent.product);
            }

            // A + B - D - C
            if (quantityA.restEnergy > 0 && quantityB.restEnergy > 0 &&
                quantityD.restEnergy > 0 && quantityC.restEnergy > 0) {
                // residual stays null unless all four values are positive; values 5, 3, 2 and 1
                // for A, B, D and C give 5 + 3 - 2 - 1 = 5.
                residual = new Double(quantityA.restEnergy + quantityB.restEnergy
                    - quantityD.restEnergy - quantityC.restEnergy);
            }

            // combined nuclide of A and B, looked up by the summed numbers
            if (quantityA.restEnergy > 0 && quantityB.restEnergy > 0 && quantityC.restEnergy > 0) {
                int nucleons = quantityA.nucleonCount + quantityB.nucleonCount;
                int charge = quantityA.charge + quantityB.charge;
                Quantity qG = new Quantity("G");
                Nuclide n = Nuclide.forNumber(charge);
                if (n != null) {
                    Quantity qGrd = new Quantity(charge+"-"+n.symbol.toUpperCase()+"-"+nucleons);
                    Double qIdent = new Double(quantityA.restEnergy + quantityB.restEnergy - qG.restEnergy - qGrd.restEnergy);
                }
            }

            // single SIG or DA component with all four quantities and their errors known
            if (residual != null && quantityA.spin != null && quantityB.spin != null
                && quantityD.spin != null && quantityC.spin != null
                && quantityA.qualifier.equals("") && quantityC.qualifier.equals("")
                && components.size() == 1
                && (primaryComponent.parameter.equals("SIG") || primaryComponent.parameter.equals("DA"))
                && (primaryComponent.branch.equals("") || primaryComponent.branch.equals("PAR"))
                && primaryComponent.particle.equals("")
                && primaryComponent.modifier.equals("")
                && !primaryComponent.target.equals(primaryComponent.product)) {
                // hasEnergyPair must be true before computeSigmaFactor(), which returns -1
                // otherwise. The residual and error checks above guarantee the positive values and
                // non-null errors that method divides by and unboxes.
                hasEnergyPair = true;
                String xs = primaryComponent.product + "(" + primaryComponent.process + "," + primaryComponent.projectile + ")" + primaryComponent.target + ",,"+ primaryComponent.parameter;
                String ens = quantityC.text + "(" + quantityD.text + "," + quantityB.text + ")"+ quantityA.text + ",Sig";
                // scaled and scaleFactor are set only below, so this call sees them as they stand
                // before that.
                int factor = computeSigmaFactor();

                // identical particles on one side: halve or double the factor
                String keyA = quantityA.element + quantityA.qualifier;
                String keyB = quantityB.element + quantityB.qualifier;
                if (keyA.equals(keyB)) {
                    scaled = true;
                    scaleFactor = 0.5f;
                }
                String kD = quantityD.element + quantityD.qualifier;
                String kC = quantityC.element + quantityC.qualifier;
                // When both pairs match, 2.0 wins because it is set last.
                if (kD.equals(kC)) {
                    scaled = true;
                    scaleFactor = 2.0f;
                }
            }

            // hasPair=true when both A and B have positive values
            if (quantityA.restEnergy > 0 && quantityB.restEnergy > 0) {
                // hasPair is only ever set here and never cleared.
                hasPair = true;
            }

            // SFC flag: product of the two charges times the square root of the reduced value over 931.494
            {
                int b1 = primaryComponent.modifier.indexOf("RTH");
                int b2 = primaryComponent.modifier.indexOf("LEG");
                int b3 = primaryComponent.modifier.indexOf("REL");
                if (primaryComponent.modifier.indexOf("SFC") >= 0
                    && quantityA.restEnergy > 0 && quantityB.restEnergy > 0) {
                    int zB = quantityB.charge;
                    int zA = quantityA.charge;
                    double EB = quantityB.restEnergy;
                    double EA = quantityA.restEnergy;
                    double Ered = EB * EA / (EB + EA);
                    double Sfc = 0.98948 * zB * zA * Math.sqrt(Ered / 931.494);
                    Double SfcObj = new Double(Sfc);
                }
            }
        }

        // build detail mask
        buildMask();

        // determine dimension classification
        classify();
    }

    /**
     * Splits the formula into components and builds the skeleton, letter,
     * pattern, key and summary forms. Parentheses that enclose no bracket are
     * first turned into brackets. Returns the converted formula, or "" when
     * the formula already holds braces or brackets.
     */
    private String tokenizeFormula(String origStr, boolean digitsAllowed)
    {
        String protectedStr = "";
        tokenIndex = 0;
        int origStrSlen = 0;
        char[] origStrChars = null;
        char[] numStrChars = null;
        int numStrSlen = 0;
        boolean startFound = false;
        boolean pairFound = false;
        boolean tokenEndFound = false;
        int tokenStartLoc = 0;
        int lastItemLoc = 0;
        int nextItemLoc = 0;
        int tokenEndLoc = 0;
        String compStr = "";
        String tokenStrWithBrackets = "";
        if (origStr == null) {
            protectedStr = origStr;
        } else {
            // pre-convert parens to brackets
            origStrSlen = origStr.length();
            int origStrCursor = 0;
            boolean found;
            boolean closeFound;
            origStrChars = origStr.toCharArray();
            // parens around a bracket become braces, all others become brackets
            while (origStrCursor < origStrSlen) {
                // Each pass takes the first remaining ')' and the nearest '(' before it. That '('
                // is its own partner, because pairs already handled now hold other characters. The
                // cursor never moves, so the loop ends only when no ')' is left or a ')' has no
                // '(' before it. For "(AB(N,F),,SIG)" the inner pair becomes "[N,F]". The outer
                // pair, which now encloses a bracket, becomes braces and later parens again.
                found = false;
                closeFound = false;
                // look for next endparen
                for (int k = origStrCursor; k < origStrSlen; k++) {
                    if (origStrChars[k] == ')') {
                        nextItemLoc = k;
                        closeFound = true;
                        break;
                    }
                }
                if (!closeFound) break;
                // look for next startparen before endparen
                for (int k = nextItemLoc; k >= 0; k--) {
                    if (origStrChars[k] == '(') {
                        lastItemLoc = k;
                        found = true;
                        break;
                    }
                }
                if (!found) break;
                found = false;
                // check if a bracket occurs between parens
                for (int k = lastItemLoc; k <= nextItemLoc; k++) {
                    if (origStrChars[k] == '[') {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    origStrChars[lastItemLoc] = '[';
                    origStrChars[nextItemLoc] = ']';
                } else {
                    origStrChars[lastItemLoc] = '{';
                    origStrChars[nextItemLoc] = '}';
                }
            }
            // braces go back to parens
            for (int k = 0; k < origStrSlen; k++) {
                if (origStrChars[k] == '{') {
                    origStrChars[k] = '(';
                } else if (origStrChars[k] == '}') {
                    origStrChars[k] = ')';
                }
            }
            protectedStr = new String(origStrChars);
        }
        String numStr = protectedStr;
        numStrSlen = protectedStr.length();
        String errorMsgStr = "";
        // check for illegal braces
        if (origStr.indexOf("{") >= 0) {
            errorMsgStr = "";
            return errorMsgStr;
        }
        if (origStr.indexOf("}") >= 0) {
            errorMsgStr = "";
            return errorMsgStr;
        }
        // check for illegal brackets
        if (origStr.indexOf("[") >= 0) {
            errorMsgStr = "";
            return errorMsgStr;
        }
        if (origStr.indexOf("]") >= 0) {
            errorMsgStr = "";
            return errorMsgStr;
        }
        numStrChars = numStr.toCharArray();
        // initialize instance fields
        int origStrCursor = 0;
        skeleton = "";
        letterForm = "";
        pattern = "";
        tokens = new Vector();
        components = new Vector();
        variables = new Vector();
        parameters = new Vector();
        simple = true;
        while (origStrCursor < numStrSlen) {
            startFound = false;
            pairFound = false;
            tokenEndFound = false;
            tokenStartLoc = -1;
            tokenEndLoc = -1;
            lastItemLoc = -1;
            compStr = "";
            int k;
            // go to first letter or digit
            for (k = origStrCursor; k < numStrSlen; k++) {
                if (Character.isLetterOrDigit(numStrChars[k])) {
                    tokenStartLoc = k;
                    startFound = true;
                    break;
                }
            }
            if (startFound == false) break;
            // go to next bracket
            for (; k < numStrSlen; k++) {
                if (isBracket(numStrChars[k])) {
                    lastItemLoc = k;
                    break;
                }
            }
            if (tokenStartLoc < 0 ) break;
            // go to the bracket after it
            for (k++; k < numStrSlen; k++) {
                if (isBracket(numStrChars[k])) {
                    nextItemLoc = k;
                    pairFound = true;
                    break;
                }
            }
            // Text with a letter or digit but no following bracket pair ends tokenizing; that text
            // is copied into the skeleton as it is.
            if (pairFound == false) break;
            // the token ends before the next parenthesis
            for (k++; k < numStrSlen; k++) {
                char thisChar = numStrChars[k];

                // A component runs from its first letter or digit through the bracket pair to just
                // before the next '(' or ')', or to the end of the text. An operator not followed
                // by a parenthesis therefore stays inside the component. Example:
                // "(AB[N,F],,SIG)/(CD[N,G],,SIG)" yields "AB[N,F],,SIG" and "CD[N,G],,SIG" and the
                // skeleton "(R0#)/(R1#)".
                if (thisChar == '(' || thisChar == ')') {
                    tokenEndFound = true;
                    tokenEndLoc = k - 1;
                    break;
                }
            }
            if (tokenEndFound == false) {
                tokenEndLoc = numStrSlen - 1;
            }
            for (k = tokenStartLoc; k <= tokenEndLoc; k++) {
                compStr += numStrChars[k];
            }
            // handle text before the item
            for (k = origStrCursor; k < tokenStartLoc; k++) {
                skeleton += numStrChars[k];
            }
            // The trailing '#' keeps "R1#" from matching the start of "R10#" once there are more
            // than ten components.
            skeleton += "R" + tokenIndex + "#";
            // convert square brackets in components to parens
            tokenStrWithBrackets = compStr;
            tokenStrWithBrackets = replaceAll(tokenStrWithBrackets, "[", "(");
            tokenStrWithBrackets = replaceAll(tokenStrWithBrackets, "]", ")");
            // push token onto holding Vector
            tokens.addElement(tokenStrWithBrackets);
            Component comp = null;
                comp = new Component(tokenStrWithBrackets, digitsAllowed);
                components.addElement(comp);
                // track validity of all components
                if (!comp.valid) simple = false;

            // The cursor lands on the character after the component, so the closing paren and any
            // operator after it are copied into the skeleton on the next pass.
            origStrCursor = tokenEndLoc + 1;
            tokenIndex++;
        }

        // done with the loop, keep the remaining text
        for (int k = origStrCursor; k < numStrSlen; k++) {
            skeleton += numStrChars[k];
        }

        letterForm = skeleton;
        pattern = skeleton;
        dimKey = skeleton;

        // a single component is wrapped in parens
        if (components.size() == 1) {
            pattern = "(" + pattern + ")";
            dimKey = "(" + dimKey + ")";
        }

        // do replaces on all forms
        for (int m = 0; m < components.size(); m++) {
            // For letterForm:  "R#" → letter, then "(letter)" → letter
            letterForm = replaceAll(letterForm,
                new StringBuilder("R").append(m).append("#").toString(),
                new StringBuilder().append((char)('A' + m)).toString());
            letterForm = replaceAll(letterForm,
                new StringBuilder("(").append((char)('A' + m)).append(")").toString(),
                new StringBuilder().append((char)('A' + m)).toString());

            // For pattern:  "(R#)" → "a"
            pattern = replaceAll(pattern,
                new StringBuilder("(R").append(m).append("#)").toString(), "a");

            // For dimKey:  replace by dimension key
            Component cb = (Component) components.elementAt(m);
            dimKey = replaceAll(dimKey,
                new StringBuilder("(R").append(m).append("#)").toString(),
                new StringBuilder("[").append(cb.ref).append("]").toString());
        }

        // pattern: collapse sums, differences, equations and parens
        for (int m = 0; m < components.size(); m++) {
            // Each pass replaces non-overlapping matches only, so a chain shrinks by about half
            // per pass and one pass per component is enough. "a+a+a" becomes "a+a" after the first
            // pass and "a" after the second.
            pattern = replaceAll(pattern, "a+a", "a");
            pattern = replaceAll(pattern, "a-a", "a");
            // Unwrapping "(a)" after the sums lets "(a+a)/(a)" reduce to "a/a" in a single pass.
            pattern = replaceAll(pattern, "(a)", "a");
            pattern = replaceAll(pattern, "a=a", "a");
        }

        // collect the distinct refs
        for (int m = 0; m < components.size();m++) {
            // Refs are kept in first-seen order without duplicates. classify() builds the product
            // key from elements 0 and 1 in this order before trying the reverse.
            Component cvar = (Component) components.elementAt(m);
            String vvar = cvar.ref;
            boolean found = false;
            for (int n = 0; n < variables.size(); n++) {
                String tvar = (String) variables.elementAt(n);
                if (vvar.equals(tvar)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                variables.addElement(vvar);
            }
        }

        // collect the distinct groups
        for (int m = 0; m < components.size();m++) {
            Component cvar = (Component) components.elementAt(m);
            String vvar = cvar.group;
            boolean found = false;
            for (int n = 0; n < parameters.size(); n++) {
                String tvar = (String) parameters.elementAt(n);
                if (vvar.equals(tvar)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                parameters.addElement(vvar);
            }
        }

        unitSummary = buildSummary(skeleton, components);

        // return the converted formula
        String encodedSkeleton = new String(numStrChars);
        return encodedSkeleton;
    }

    /**
     * Returns true if the character is an opening or closing square bracket.
     */
    private static boolean isBracket(char ch)
    {
        if (ch == '[' || ch== ']') return true;
        return false;
    }

    /**
     * Detects the dimension pattern of the components and assigns category,
     * dimension and display name.
     * Checks for unitary, quotient, ratio, product, and reciprocal forms.
     */
    private void classify()
    {
        String tmpDimension = null;
        isUnitary = false;
        // 1 component
        if (components.size() == 1) isUnitary = true;
        // After the collapse, "a" means the components were joined only by sums, differences or
        // '=', e.g. "(A)+(B)".
        if (pattern.equals("a") && components.size() > 0) isUnitary = true;

        // one distinct ref
        if (variables.size() == 1) {
            // a/a
            if (pattern.equals("a/a")) isQuotient = true;
            // (a/a)
            if (pattern.equals("(a/a)")) isQuotient = true;
        }

        // two distinct refs
        if (variables.size() == 2) {
            // a/a
            if (pattern.equals("a/a")) isRatio = true;
            // (a/a)
            if (pattern.equals("(a/a)")) isRatio = true;
            // a//a
            if (pattern.equals("a//a")) isRatio = true;
            // (a//a)
            if (pattern.equals("(a//a)")) isRatio = true;
        }

        // product of two distinct refs known to the lookup
        if ((pattern.equals("a*a") || pattern.equals("(a*a)")) &&
            variables.size() == 2) {
                // try it in the given order
                tmpDimension = (String) variables.elementAt(0)+"*"+(String)variables.elementAt(1);
                Lookup ref = Lookup.find(tmpDimension);
                if (ref == null) {
                    // try opposite order
                    tmpDimension = (String) variables.elementAt(1)+"*"+(String)variables.elementAt(0);
                    ref = Lookup.find(tmpDimension);
                }
                if (ref != null) {
                    dimension = Lookup.nameOf(tmpDimension);
                    // From here the product counts as a single ref, so the one-ref checks below
                    // see variables.size() == 1 holding this combined key.
                    variables = new Vector();
                    variables.addElement(tmpDimension);
                    tmpDimension = dimension;
                    if (pattern.equals("a*a")) isProduct = true;
                    if (pattern.equals("(a*a)")) isProduct = true;
                }
            }

        // one distinct ref divided by itself
        if (variables.size() == 1) {
            if (pattern.equals("a//a")) isReciprocal = true;
            if (pattern.equals("(a//a)")) isReciprocal = true;
        }

        // one group, one pattern, one ref
        if ( parameters.size() == 1 && variants.size() == 1 && variables.size() == 1) {
            // ((a/a)/(a/a))
            if (pattern.equals("((a/a)/(a/a))")) isComplexRatio = true;
            // (a/a)/(a/a)
            if (pattern.equals("(a/a)/(a/a)")) isComplexRatio = true;
            // (a/a)//(a/a)
            if (pattern.equals("(a/a)//(a/a)")) isComplexRatio = true;
        }

        // one group, two patterns, one ref
        if (parameters.size() == 1 && variants.size() == 2 && variables.size() == 1) {
            if (pattern.equals("(a/a)//(a/a)")) isComplexRatio = true;
        }

        // one group, one pattern, one ref: product divided by the same ref
        if ( parameters.size() == 1 && variants.size() == 1 && variables.size() == 1) {
            // ((a*a)/a)
            if (pattern.equals("((a*a)/a)"))
            {
                isUnitary = true;
           }
            // (a*a)/a
            if (pattern.equals("(a*a)/a")) isUnitary = true;
            // (a*a/a)
            if (pattern.equals("(a*a/a)")) isUnitary = true;
            // a*a/a
            if (pattern.equals("a*a/a")) isUnitary = true;
        }

        // table lookups by dimension key
        String t4 = (String) noDimTable.get(dimKey);
        if (t4 != null) {isComplexRatio = true;}

        String t1 = (String) ratioTable.get(dimKey);
        if (t1 != null) {isRatio = true; tmpDimension = t1;}

        String t2;
        // The product table is consulted only for the bare "a*a" pattern; "(a*a)" gets only the
        // Lookup check above.
        if (pattern.equals("a*a")) {
            t2 = (String) productTable.get(dimKey);
            if (t2 != null) {tmpDimension = t2; isProduct = true;}
        }

        // 3 components
        String t3;
        // The nested-ratio table accepts either grouping of three components.
        if (pattern.equals("(a/a)/a") || pattern.equals("a/a/a")) {
            t3 = (String) nestedRatioTable.get(dimKey);
            if (t3 != null) {tmpDimension = t3; isNestedRatio = true;}
        }

        // single ref without dimension
        if (variables.size() == 1) {
            String intPart;
            intPart = (String) variables.elementAt(0);
            if (intPart.equals("NO-DIM")) {
                 tmpDimension = intPart;
                 isNoDimension = true;
            }
        }

        // From here tmpDimension is never null; "?" marks a shape with no table entry.
        if (tmpDimension == null) {
            tmpDimension = "?";
        }

        boolean stilltrue = false;
        // isRoot marks only the same-ref forms "a/a" and "a//a", with or without parens.
        if (isQuotient || isReciprocal) isRoot = true;
        if (isUnitary || isQuotient || isReciprocal || isComplexRatio) stilltrue = true;
        if (isProduct) stilltrue = true;
        if (isRatio && tmpDimension != null) stilltrue = true;
        if (isNestedRatio) stilltrue = true;
        if (isNoDimension) stilltrue = true;

        // use first component as sample component
        if (stilltrue) {
            primaryComponent = (Component) components.elementAt(0);
            dimension = primaryComponent.ref;
            isClassified = true;
            category = primaryComponent.group;
            if (primaryComponent.nuclide != null)
                displayName = primaryComponent.nuclide.name;
        }

        // This branch is checked first, so NO-DIM wins over any dimension the ratio tables found.
        if (isQuotient || isReciprocal || isComplexRatio) {
            dimension = "NO-DIM";
            category = "Ratio";
            displayName = "Ratio of [" + displayName + "]";
            return;
        }

        if (isRatio) {
            dimension = tmpDimension;
            category = "Ratio";
            displayName = "Ratio of [" + displayName + "]";
            return;
        }

        if (isNestedRatio) {
            dimension = tmpDimension;
            category = "Ratio";
            displayName = "Ratio of [" + displayName + "]";
            return;
        }

        if (isProduct && tmpDimension != null) {
            dimension = tmpDimension;
            category = "Mult";
            displayName = "Mult. of [" + displayName + "]";
            return;
        }
    }

    /**
     * Merges the distinct component patterns into one mask and extracts the
     * digits that are neither blank nor '0'.
     */
    private void buildMask()
    {
        variants = new Vector();
        mask = null;
        for (int m = 0; m < components.size(); m++) {
            Component b = (Component) components.elementAt(m);
            char[] char1 = b.pattern;
            String str1 = new String(char1);
            boolean variation = false;
            // Patterns are compared as strings, since char[] equality would compare identity
            // rather than content.
            for (int n = 0; n < variants.size(); n++) {
                char[] char2 = (char[]) variants.elementAt(n);
                String str2 = new String(char2);
                if (str1.equals(str2)) {variation = true; break;}
            }

            if (!variation) {
                variants.addElement(char1);
            }
        }

        // later patterns overwrite non-blank positions of the first
        for (int m = 0; m < variants.size(); m++) {
            // Later patterns overwrite the first only where they are not blank, and only up to the
            // shorter length: "1  " then " 2 " gives "12 ".
            char[] ctmp = (char[]) variants.elementAt(m);
            if (m == 0) {
                mask = (char[]) ctmp.clone();
            }
            else {
                for (int n = 0; n < mask.length && n < ctmp.length; n++) {
                    if (ctmp[n] != ' ')
                        mask[n] = ctmp[n];
                }
            }
        }

        // determine number of digit positions
        digitCount = 0;
        // With no components mask stays null, and digitMask, blankMask and digits keep their
        // initial values.
        if (mask != null) {
            digitMask = new String(mask);
            blankMask = (char[]) mask.clone();

            // count digits
            for (int m = 0; m < mask.length; m++) {
                // blankMask has the mask's length but holds only blanks.
                blankMask[m] = ' ';
                // Blank and '0' positions are not digits, so a mask "10 3" gives digitCount 2.
                if (mask[m] != ' ' && mask[m] != '0') digitCount++;
            }

            if (!(digitCount < 0)) {
                digits = new int[digitCount];
                // store digits
                for (int m = 0, ctr = 0; m < mask.length; m++) {
                    if (mask[m] != ' ' && mask[m] != '0') {
                        // Subtracting '0' turns '1'..'9' into 1..9, so "10 3" stores {1, 3}.
                        digits[ctr++] = mask[m] - '0';
                    }
                }
            }
        }

        // per component pattern
        for (int m = 0; m < components.size(); m++) {
            Component b = (Component) components.elementAt(m);
            char[] char1 = b.pattern;
            String str1 = new String(char1);
        }
    }

    /**
     * Computes the spin-weighted factor from the four quantities, scaled by
     * scaleFactor when scaled is set.
     * Returns -1 when hasEnergyPair is not set, else 0.
     */
    private int computeSigmaFactor()
    {
        if (!hasEnergyPair) return -1;

        double EB = quantityB.restEnergy;
        double EA = quantityA.restEnergy;
        double ED = quantityD.restEnergy;
        double EC = quantityC.restEnergy;
        // Spins are taken as magnitudes, so each 2*S+1 term is at least 1 and cannot be a zero
        // divisor. EB, EA, ED and EC are positive whenever hasEnergyPair is set.
        double SB = Math.abs(quantityB.spin.doubleValue());
        double SA = Math.abs(quantityA.spin.doubleValue());
        double SD = Math.abs(quantityD.spin.doubleValue());
        double SC = Math.abs(quantityC.spin.doubleValue());

        double Fac = 1.0, Q = EB + EA - (ED + EC);

        int ipwr;

        Double S  = new Double(Fac*(2*SB+1)*(2*SA+1)/(2*SD+1)/(2*SC+1)
            * EB * EA * EA / (EB + EA) / (EB + EA) * (EC + ED) * (EC + ED) / ED / EC / EC
            * EB * EA / (EB + EA) * (EC + ED) / ED / EC);

        if (scaled)
            S = new Double(scaleFactor * S.doubleValue());

        ipwr = 0;

        return ipwr;
    }


    /**
     * Returns the status letter of the first STATUS section, taken from the
     * entries whose pointer is blank or equals this type code: S, P, O, A, C or D
     * in that order, else a blank.
     *
     * @param entry the entry whose sections are searched
     * @return the status letter
     */
    public final char getStatusCode(BibEntry entry)
    {
        GroupParser section;
        String letters = "";
        Vector sections = entry.sections;
        int m = 0;

        for (; m < sections.size(); m++) {
            section = (GroupParser) sections.elementAt(m);
            // Sections before the first STATUS are skipped; the break below stops after it.
            if (!section.text.equals("STATUS")) continue;

            for (int n = 0; n < section.groups.size(); n++) {
                Group code = (Group) section.groups.elementAt(n);

                // entry applies if its pointer is blank or matches the type code
                boolean applies = false;

                if (code.pointer.equals("")) applies = true;
                else if (code.pointer.equals((typeCode + "").trim())) applies = true;
                if (applies) {
                    // indexOf matches substrings, so a flag that merely contains one of these
                    // codes also counts.
                    if (code.text.indexOf("SPSDD") >= 0) letters += 'S';
                    if (code.text.indexOf("PRELM") >= 0) letters += 'P';
                    if (code.text.indexOf("DEP") >= 0)   letters += 'D';
                    if (code.text.indexOf("COREL") >= 0) letters += 'C';
                    if (code.text.indexOf("APRVD") >= 0) letters += 'A';
                    if (code.text.indexOf("OUTDT") >= 0) letters += 'O';
                    // 'R' is gathered but is not among the returned letters, so an entry flagged
                    // only RNORM yields a blank.
                    if (code.text.indexOf("RNORM") >= 0) letters += 'R';
                }
            }

            // only the first STATUS section is read
            break;
        }

        // Priority is fixed regardless of entry order: S, then P, O, A, C, D.
        if (letters.indexOf("S") >= 0) return 'S';
        if (letters.indexOf("P") >= 0) return 'P';
        if (letters.indexOf("O") >= 0) return 'O';
        if (letters.indexOf("A") >= 0) return 'A';
        if (letters.indexOf("C") >= 0) return 'C';
        if (letters.indexOf("D") >= 0) return 'D';

        // if no match
        return ' ';
    }

    /**
     * Replaces each R0#, R1#, ... in the skeleton by the fields of the
     * matching component, trailing commas removed.
     *
     * @param origStr    the skeleton
     * @param components the parsed components
     * @return the written-out skeleton, or "" when there are no components
     */
    private static String buildSummary(String origStr, Vector components)
    {
        String summary = "";

        for (int m = 0; m < components.size(); m++) {
            Component component = (Component) components.elementAt(m);
            String projectile = component.projectile.trim();
            String process = component.process.trim();
            String product = component.product.trim();
            String branch = component.branch.trim();
            String parameter = component.parameter.trim();
            String particle = component.particle.trim();
            String modifier = component.modifier.trim();

            // The skeleton is copied in only on the first component, so no components yields ""
            // rather than the skeleton.
            if (m == 0) summary = origStr;

            String componentSummary;
            // The product appears only when it contains ELEM or MASS. Projectile N, process G,
            // parameter SIG and other fields empty give "(N,G),SIG,,", then "(N,G),SIG".
            if (product.indexOf("ELEM") >= 0 || product.indexOf("MASS") >= 0) { // product is shown
                componentSummary =
                "(" + projectile + "," + process + ")" +
                product + "," +
                branch + "," + parameter + "," +
                particle + "," + modifier;
            }
            else { // product is left out
                componentSummary =
                "(" + projectile + "," + process + ")" +
                branch + "," + parameter + "," +
                particle + "," + modifier;
            }

            while (componentSummary.endsWith(",")) componentSummary=componentSummary.substring(0,componentSummary.length()-1);
            // Only trailing commas are dropped; empty fields in the middle keep their commas.
            summary = replaceAll(summary,"R"+m+"#",componentSummary);
        }

        return summary;
    }

    /**
     * Counts the levels below the highest upper bound that have a mismatch;
     * every level is taken as matching.
     */
    public final int countUnmatchedRows()
    {
        int maxLevel = 0;

        Vector matches = resultRows;
        int nmatches = matches.size();

        for (int m = 0; m < matches.size(); m++) {
            ResultRow row = (ResultRow) matches.elementAt(m);
            int upper = row.bound.upper;
            if (upper > maxLevel) maxLevel = upper;
        }

        int unmatched = 0;

        for (int level = 0; level < maxLevel; level++) {
            boolean matched = true;

            for (int r = 0; r < nmatches; r++) {
                ResultRow row = (ResultRow) matches.elementAt(r);
            }

            // keep track of levels with some mismatch
            if (!matched) {
                unmatched++;
            }
        }

        return unmatched;
    }

    /**
     * Walks the result rows; the summary returned is empty.
     *
     * @return the summary
     */
    public final String getRowSummary()
    {
        String summary = "";

        Vector rows = resultRows;

        for (int m = 0; m < rows.size(); m++) {
            ResultRow row = (ResultRow) rows.elementAt(m);
        }

        return summary;
    }

    /**
     * Replaces every occurrence of target in s by replacement.
     */
    private static String replaceAll(String s, String target, String replacement)
    {
        int length = s.length();
        int targetLength = target.length();
        replacement.length();
        String result = "";
        int start;
        int found;
        // Matches are found left to right and do not overlap, because the search resumes just past
        // each match. Replacing "aa" in "aaa" gives the replacement followed by "a". An empty s
        // returns "".
        for (start = 0; start < length && (found = s.indexOf(target, start)) >= 0; start = found + targetLength) {
            if (found > start) {
                result = result + s.substring(start, found);
            }
            result = result + replacement;
        }
        // Text after the last match, or the whole string when there is none, is appended
        // unchanged.
        if (start < length) {
            result = result + s.substring(start, length);
        }
        return result;
    }
}
