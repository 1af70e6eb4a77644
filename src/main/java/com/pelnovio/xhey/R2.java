/*
 * Maps short and readable names to fixed int Android resource ids, with one nested class per kind
 * of resource, and runs no logic of its own. Every int field is a compile-time constant, so javac
 * copies its value into each class that reads it; a changed number here reaches callers only when
 * they are recompiled. Each nested class keeps its values inside its own numeric band, and the
 * bands never overlap, rising from Attr at the bottom to StringRes at the top. Styleable is the
 * only class holding arrays: they list Attr values, and its plain ints are positions counted from
 * zero.
 */
package com.pelnovio.xhey;

/**
 * R2 declares no instance members, only static nested classes, so an instance would carry nothing;
 * callers reach every value through a two-level name such as R2.Layout.item_wheel.
 */
public final class R2
{
    /**
     * Styleable holds two sorts of member: int arrays whose entries are Attr values in ascending
     * numeric order, and int positions counted from 0. For most arrays, a group of position names
     * nearby covers 0 up to the array length minus one, each once. Unlike the ints, the arrays are
     * not compile-time constants: they are built when Styleable is first initialized, and every
     * caller shares the same array objects.
     */
    public static final class Styleable
    {
        /**
         * attrA through attrY, together with attrs through attrz further down, give 33 positions
         * that take 0 to 32 exactly once each, the same count as the 33 entries of attrr. For
         * example, 16 is the seventeenth slot, and attrr at index 16 holds 2130771968 + 16 =
         * 2130771984, the value of Attr.attrI.
         */
        public static final int attrA = 16;
        public static final int attrB = 2;
        public static final int attrC = 3;
        public static final int attrD = 4;
        public static final int attrE = 5;
        /**
         * attrF = 0 and attrG = 1 are the first two slots; in attrr these hold 2130771968 and
         * 2130771969, the values of Attr.attrN and Attr.attrO.
         */
        public static final int attrF = 0;
        public static final int attrG = 1;
        /**
         * Positions do not follow the letter order of the names: attrH is 23 while attrI is 22,
         * and attrM is 19. The value alone decides the slot, so reordering these lines changes
         * nothing, but editing a number points the name at a different entry.
         */
        public static final int attrH = 23;
        public static final int attrI = 22;
        public static final int attrJ = 24;
        public static final int attrK = 20;
        public static final int attrL = 21;
        public static final int attrM = 19;
        public static final int attrN = 26;
        public static final int attrO = 25;
        public static final int attrP = 27;
        public static final int attrQ = 30;
        public static final int attrR = 31;
        public static final int attrS = 29;
        /**
         * 32 is the highest position anywhere in Styleable. attrr at index 32 holds 2130772000,
         * which is Attr.attrbg and the last attrr entry. No array here is longer than 33, so a
         * position above 32 would run past the end of every array and throw
         * ArrayIndexOutOfBoundsException when indexed.
         */
        public static final int attrT = 28;
        /**
         * attrU through attrX take 6 to 9, which closes the gap between attrE = 5 and attry = 10
         * in the 0 to 32 set.
         */
        public static final int attrU = 6;
        public static final int attrV = 7;
        public static final int attrW = 8;
        public static final int attrX = 9;
        public static final int attrY = 32;
        /**
         * attraA = 3 and attraB = 4 repeat values already held by attrC and attrD. Many groups in
         * this class start again from 0, so equal numbers are normal, and a number by itself does
         * not tell which array it belongs to.
         */
        public static final int attraA = 3;
        public static final int attraB = 4;
        /**
         * attraD through attraR take 0 to 14 exactly once each: fifteen positions, the same as the
         * 15 entries of attraC. attraF = 0 picks attraC's first entry, 2130772047 (Attr.attrr),
         * and attraO = 14 picks its last, 2130772061 (Attr.attraK).
         */
        public static final int attraD = 10;
        public static final int attraE = 9;
        public static final int attraF = 0;
        public static final int attraG = 2;
        public static final int attraH = 3;
        public static final int attraI = 1;
        public static final int attraJ = 4;
        public static final int attraK = 6;
        public static final int attraL = 7;
        public static final int attraM = 5;
        public static final int attraN = 13;
        public static final int attraO = 14;
        public static final int attraP = 12;
        public static final int attraQ = 11;
        public static final int attraR = 8;
        /**
         * attraT through attraY take 0 to 5 once each, matching the six entries of attraS. attraX
         * = 0 picks 2130772062 (Attr.attraU), and attraU = 5 picks 2130772067 (Attr.attrav).
         */
        public static final int attraT = 4;
        public static final int attraU = 5;
        public static final int attraV = 2;
        public static final int attraW = 3;
        public static final int attraX = 0;
        public static final int attraY = 1;
        /**
         * attraa through attraf take 0 to 5 once each. attrZ, attrav and attraS all have six
         * entries, so the count alone does not single out one array for this group.
         */
        public static final int attraa = 5;
        public static final int attrab = 3;
        public static final int attrac = 2;
        public static final int attrad = 4;
        public static final int attrae = 0;
        public static final int attraf = 1;
        /**
         * attrah through attraq take 0 to 9 once each: ten positions, the same as attrag's ten
         * entries. attraj = 9 picks attrag's last entry, 2130772010, which is Attr.attrah; attrai
         * = 0 picks 2130772001, Attr.attrag.
         */
        public static final int attrah = 6;
        public static final int attrai = 0;
        public static final int attraj = 9;
        public static final int attrak = 1;
        public static final int attral = 2;
        public static final int attram = 8;
        public static final int attran = 5;
        public static final int attrao = 3;
        public static final int attrap = 7;
        public static final int attraq = 4;
        /**
         * attras, attrat and attrau hold 1, 0 and 2, covering the three entries of attrar. attrat
         * = 0 picks 2130772044 (Attr.attraw), and attrau = 2 picks 2130772046 (Attr.attrax).
         */
        public static final int attras = 1;
        public static final int attrat = 0;
        public static final int attrau = 2;
        /**
         * attraw, attrax, attray and attraz hold 2, 0, 5 and 1, so 3 and 4 have no name in this
         * run. The top value 5 needs an array of at least six entries; in attrav, index 5 holds
         * 2130772073, Attr.attraF.
         */
        public static final int attraw = 2;
        public static final int attrax = 0;
        public static final int attray = 5;
        public static final int attraz = 1;
        /**
         * attrb here and attrc through attrj further down take 0 to 8 once each, matching the nine
         * entries of the attra array. attrj = 0 picks 2130772023 (Attr.attrbc), and attrc = 8
         * picks 2130772031 (Attr.attrw).
         */
        public static final int attrb = 1;
        /**
         * attrba through attrbl take 0 to 11 once each: twelve positions, the length of attraZ.
         * attrbj = 0 picks 2130772011 (Attr.attraX), and attrbh = 11 picks 2130772022
         * (Attr.attrp).
         */
        public static final int attrba = 7;
        public static final int attrbb = 2;
        public static final int attrbc = 3;
        public static final int attrbd = 6;
        public static final int attrbe = 4;
        public static final int attrbf = 5;
        public static final int attrbg = 10;
        public static final int attrbh = 11;
        public static final int attrbi = 1;
        public static final int attrbj = 0;
        public static final int attrbk = 8;
        public static final int attrbl = 9;
        /**
         * attrbn and attrbp are both 0, the only valid position in a one-entry array; attrbm and
         * attrbo each hold exactly one value.
         */
        public static final int attrbn = 0;
        public static final int attrbp = 0;
        /**
         * attrbr, attrbs and attrbt hold 1, 0 and 2, covering the three entries of attrbq. attrbr
         * = 1 picks 2130772036, the value of Attr.attrbd.
         */
        public static final int attrbr = 1;
        public static final int attrbs = 0;
        public static final int attrbt = 2;
        public static final int attrc = 8;
        public static final int attrd = 2;
        public static final int attre = 7;
        public static final int attrf = 3;
        public static final int attrg = 6;
        public static final int attrh = 5;
        public static final int attri = 4;
        public static final int attrj = 0;
        /**
         * attrl and attrm hold 0 and 1, matching the two entries of attrk; attrm = 1 picks
         * 2130772078, Attr.attre.
         */
        public static final int attrl = 0;
        public static final int attrm = 1;
        /**
         * attro, attrp and attrq hold 2, 1 and 0, covering attrn's three entries; attrq = 0 picks
         * 2130772074, Attr.attrg.
         */
        public static final int attro = 2;
        public static final int attrp = 1;
        public static final int attrq = 0;
        /**
         * attrs through attrz supply 10 to 15, 17 and 18 to the 0 to 32 set begun at attrA, and
         * attrA itself supplies 16.
         */
        public static final int attrs = 14;
        public static final int attrt = 13;
        public static final int attru = 15;
        public static final int attrv = 18;
        public static final int attrw = 11;
        public static final int attrx = 12;
        public static final int attry = 10;
        public static final int attrz = 17;
        /**
         * Nine consecutive Attr values, 2130772023 to 2130772031: in order Attr.attrbc, attrv,
         * attrx, attrz, attraA, attraz, attray, attry and attrw. Styleable.attra is this array,
         * while Attr.attra is a single unrelated int, so the enclosing class must always be named.
         */
        public static final int[] attra = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
        /**
         * The two entries are Attr.attrd and Attr.attre. Attr.attrk is a different value,
         * 2130772043, so the shared simple name does not link the two.
         */
        public static final int[] attrk = {2130772077, 2130772078};
        /**
         * The entries are Attr.attrg, Attr.attrf and Attr.attrb. The array ascends by value, not
         * by the letters of the Attr names.
         */
        public static final int[] attrn = {2130772074, 2130772075, 2130772076};
        /**
         * The largest array: 33 consecutive values from 2130771968, the lowest Attr value
         * (Attr.attrN), to 2130772000 (Attr.attrbg). The entry at index k is 2130771968 + k; for
         * example, k = 5 gives 2130771973, which is Attr.attrM.
         */
        public static final int[] attrr = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
        /**
         * Six consecutive values, 2130772038 to 2130772043: Attr.attrat, attrbb, attrQ, attrP,
         * attrX and attrk in that order.
         */
        public static final int[] attrZ = {2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043};
        /**
         * Ten consecutive values, 2130772001 to 2130772010, running from Attr.attrag to
         * Attr.attrah.
         */
        public static final int[] attrag = {2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010};
        /**
         * Three consecutive values, 2130772044 to 2130772046: Attr.attraw, attrau and attrax.
         */
        public static final int[] attrar = {2130772044, 2130772045, 2130772046};
        /**
         * Six consecutive values, 2130772068 to 2130772073: Attr.attraE, attraG, attraD, attraH,
         * attraI and attraF.
         */
        public static final int[] attrav = {2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073};
        /**
         * Fifteen consecutive values, 2130772047 to 2130772061, from Attr.attrr through
         * Attr.attrba, attrq and attrc to Attr.attraK.
         */
        public static final int[] attraC = {2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061};
        /**
         * Six consecutive values, 2130772062 to 2130772067: Attr.attraU, attraV, attraQ, attraR,
         * attrS and attrav.
         */
        public static final int[] attraS = {2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067};
        /**
         * Twelve consecutive values, 2130772011 to 2130772022, from Attr.attraX to Attr.attrp.
         */
        public static final int[] attraZ = {2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022};
        /**
         * attrbm holds only Attr.attraC, and attrbo on the next line holds only Attr.attraB, the
         * value one below it.
         */
        public static final int[] attrbm = {2130772033};
        public static final int[] attrbo = {2130772032};
        /**
         * The entries are Attr.attrbe, attrbd and attrbf. Across all the arrays in Styleable, each
         * Attr value appears in exactly one array, except 2130772034 (Attr.attra), which appears
         * in none.
         */
        public static final int[] attrbq = {2130772035, 2130772036, 2130772037};
    }
    
    /**
     * The twelve menu ids fill 2131427328 to 2131427339 with no gaps, but name order is not value
     * order: menub is the lowest and menui the highest.
     */
    public static final class Menu
    {
        public static final int menua = 2131427330;
        public static final int menub = 2131427328;
        public static final int menuc = 2131427329;
        public static final int menud = 2131427331;
        public static final int menue = 2131427337;
        public static final int menuf = 2131427338;
        public static final int menug = 2131427335;
        public static final int menuh = 2131427336;
        public static final int menui = 2131427339;
        public static final int menuj = 2131427333;
        public static final int menuk = 2131427334;
        public static final int menul = 2131427332;
    }
    
    /**
     * The short-named ids here all lie between 2131361792 and 2131361973; the readable block at
     * the end sits above that range.
     */
    public static final class Id
    {
        public static final int ida = 2131361840;
        public static final int idb = 2131361839;
        public static final int idc = 2131361878;
        public static final int idd = 2131361875;
        public static final int ide = 2131361954;
        public static final int idf = 2131361908;
        public static final int idg = 2131361918;
        public static final int idh = 2131361921;
        public static final int idi = 2131361906;
        public static final int idj = 2131361904;
        public static final int idk = 2131361905;
        public static final int idl = 2131361859;
        public static final int idm = 2131361858;
        public static final int idn = 2131361845;
        public static final int ido = 2131361846;
        public static final int idp = 2131361847;
        public static final int idq = 2131361848;
        public static final int idr = 2131361841;
        public static final int ids = 2131361842;
        public static final int idt = 2131361866;
        public static final int idu = 2131361862;
        public static final int idv = 2131361836;
        public static final int idw = 2131361843;
        public static final int idx = 2131361844;
        public static final int idy = 2131361838;
        public static final int idz = 2131361837;
        public static final int ida_ = 2131361956;
        public static final int idb_ = 2131361860;
        public static final int idc_ = 2131361962;
        public static final int idd_ = 2131361963;
        public static final int ide_ = 2131361964;
        public static final int idf_ = 2131361961;
        public static final int idg_ = 2131361871;
        public static final int idh_ = 2131361941;
        public static final int idi_ = 2131361965;
        public static final int idj_ = 2131361966;
        public static final int idk_ = 2131361972;
        public static final int idl_ = 2131361883;
        public static final int idm_ = 2131361914;
        public static final int idN = 2131361924;
        public static final int idO = 2131361951;
        public static final int idP = 2131361927;
        public static final int idQ = 2131361923;
        public static final int idR = 2131361922;
        public static final int idS = 2131361925;
        public static final int idT = 2131361926;
        public static final int idU = 2131361928;
        public static final int idV = 2131361938;
        public static final int idW = 2131361834;
        public static final int idX = 2131361968;
        public static final int idY = 2131361894;
        public static final int idZ = 2131361861;
        public static final int idaA = 2131361912;
        public static final int idaB = 2131361913;
        public static final int idaC = 2131361898;
        public static final int idaD = 2131361930;
        public static final int idaE = 2131361816;
        public static final int idaF = 2131361823;
        public static final int idaG = 2131361867;
        public static final int idaH = 2131361901;
        public static final int idaI = 2131361929;
        public static final int idaJ = 2131361895;
        public static final int idaK = 2131361971;
        public static final int idaL = 2131361888;
        public static final int idaM = 2131361915;
        public static final int idaN = 2131361896;
        public static final int idaO = 2131361801;
        public static final int idaP = 2131361800;
        public static final int idaQ = 2131361814;
        public static final int idaR = 2131361815;
        public static final int idaS = 2131361813;
        public static final int idaT = 2131361812;
        public static final int idaU = 2131361880;
        public static final int idaV = 2131361876;
        public static final int idaW = 2131361877;
        public static final int idaX = 2131361881;
        public static final int idaY = 2131361879;
        public static final int idaZ = 2131361804;
        public static final int idaa = 2131361863;
        public static final int idab = 2131361891;
        public static final int idac = 2131361911;
        public static final int idad = 2131361897;
        public static final int idae = 2131361920;
        public static final int idaf = 2131361950;
        public static final int idag = 2131361917;
        public static final int idah = 2131361959;
        public static final int idai = 2131361868;
        public static final int idaj = 2131361869;
        public static final int idak = 2131361819;
        public static final int idal = 2131361864;
        public static final int idam = 2131361882;
        public static final int idan = 2131361960;
        public static final int idao = 2131361955;
        public static final int idap = 2131361893;
        public static final int idaq = 2131361952;
        public static final int idar = 2131361835;
        public static final int idas = 2131361821;
        public static final int idat = 2131361830;
        public static final int idau = 2131361820;
        public static final int idav = 2131361827;
        public static final int idaw = 2131361825;
        public static final int idax = 2131361828;
        public static final int iday = 2131361829;
        public static final int idaz = 2131361824;
        public static final int idbA = 2131361870;
        public static final int idbB = 2131361916;
        public static final int idbC = 2131361907;
        public static final int idbD = 2131361933;
        public static final int idbE = 2131361935;
        public static final int idbF = 2131361937;
        public static final int idbG = 2131361934;
        public static final int idbH = 2131361936;
        public static final int idbI = 2131361953;
        public static final int idbJ = 2131361931;
        public static final int idbK = 2131361932;
        public static final int idbL = 2131361873;
        public static final int idbM = 2131361872;
        public static final int idbN = 2131361902;
        public static final int idbO = 2131361865;
        public static final int idbP = 2131361900;
        public static final int idbQ = 2131361899;
        public static final int idbR = 2131361958;
        public static final int idbS = 2131361856;
        public static final int idbT = 2131361857;
        public static final int idbU = 2131361855;
        public static final int idbV = 2131361854;
        public static final int idbW = 2131361970;
        public static final int idbX = 2131361969;
        public static final int idbY = 2131361884;
        public static final int idbZ = 2131361885;
        public static final int idba = 2131361808;
        public static final int idbb = 2131361806;
        public static final int idbc = 2131361802;
        public static final int idbd = 2131361803;
        public static final int idbe = 2131361805;
        public static final int idbf = 2131361807;
        public static final int idbg = 2131361811;
        public static final int idbh = 2131361810;
        public static final int idbi = 2131361809;
        public static final int idbj = 2131361890;
        public static final int idbk = 2131361889;
        public static final int idbl = 2131361797;
        /**
         * idbm holds 2131361792, the lowest value in Id.
         */
        public static final int idbm = 2131361792;
        public static final int idbn = 2131361794;
        public static final int idbo = 2131361796;
        public static final int idbp = 2131361795;
        public static final int idbq = 2131361793;
        public static final int idbr = 2131361799;
        public static final int idbs = 2131361853;
        public static final int idbt = 2131361892;
        public static final int idbu = 2131361874;
        public static final int idbv = 2131361886;
        public static final int idbw = 2131361887;
        public static final int idbx = 2131361817;
        public static final int idby = 2131361818;
        public static final int idbz = 2131361822;
        public static final int idca = 2131361939;
        public static final int idcb = 2131361940;
        public static final int idcc = 2131361945;
        public static final int idcd = 2131361944;
        public static final int idce = 2131361850;
        public static final int idcf = 2131361943;
        public static final int idcg = 2131361947;
        public static final int idch = 2131361946;
        public static final int idci = 2131361849;
        public static final int idcj = 2131361948;
        public static final int idck = 2131361942;
        public static final int idcl = 2131361903;
        public static final int idcm = 2131361919;
        public static final int idcn = 2131361909;
        public static final int idco = 2131361910;
        public static final int idcp = 2131361833;
        public static final int idcq = 2131361832;
        public static final int idcr = 2131361831;
        public static final int idcs = 2131361826;
        public static final int idct = 2131361949;
        public static final int idcu = 2131361851;
        public static final int idcv = 2131361852;
        /**
         * idcw holds 2131361973, the highest of the short names; the readable block below starts
         * 170 higher, at 2131362143.
         */
        public static final int idcw = 2131361973;
        public static final int idcx = 2131361798;
        public static final int idcy = 2131361957;
        public static final int idcz = 2131361967;

        // Readable names used by the picker code: string resources, pinned by public.xml.
        public static final int car_length_unit = 2131362143;
        /**
         * With car_length_unit above it, the ten readable names take the consecutive values
         * 2131362143 to 2131362152, rising in the same order as the names sort alphabetically.
         */
        public static final int date_day_suffix = 2131362144;
        public static final int date_month_suffix = 2131362145;
        public static final int label_day_after_tomorrow = 2131362146;
        public static final int label_today = 2131362147;
        public static final int label_tomorrow = 2131362148;
        public static final int product_type_title = 2131362149;
        public static final int sunday = 2131362150;
        public static final int title_car_length = 2131362151;
        /**
         * week_prefix closes the block at 2131362152; no constant in this class uses 2131362153 or
         * higher.
         */
        public static final int week_prefix = 2131362152;
    }
    
    /**
     * Inside R2, the simple name Integer refers to this nested class and not java.lang.Integer, so
     * code placed in R2 needs java.lang.Integer spelled out to reach the boxed type.
     */
    public static final class Integer
    {
        public static final int integera = 2131492864;
    }
    
    /**
     * The short layout names lie between 2130903041 and 2130903138, with gaps, and are listed out
     * of value order.
     */
    public static final class Layout
    {
        public static final int layouta = 2130903086;
        public static final int layoutaa = 2130903041;
        public static final int layoutab = 2130903042;
        public static final int layoutad = 2130903049;
        public static final int layoutae = 2130903051;
        public static final int layoutaf = 2130903052;
        public static final int layoutag = 2130903055;
        public static final int layoutah = 2130903056;
        public static final int layoutai = 2130903057;
        public static final int layoutaj = 2130903058;
        public static final int layoutak = 2130903061;
        public static final int layoutal = 2130903062;
        public static final int layoutam = 2130903063;
        public static final int layoutan = 2130903064;
        public static final int layoutao = 2130903065;
        public static final int layoutap = 2130903066;
        public static final int layoutaq = 2130903067;
        public static final int layoutar = 2130903068;
        public static final int layoutas = 2130903071;
        public static final int layoutat = 2130903072;
        public static final int layoutau = 2130903073;
        public static final int layoutav = 2130903074;
        public static final int layoutaw = 2130903075;
        public static final int layoutax = 2130903076;
        public static final int layoutay = 2130903080;
        public static final int layoutaz = 2130903083;
        /**
         * layoutac is listed after layoutaz, but its value 2130903047 falls between layoutab and
         * layoutad; only the numbers matter.
         */
        public static final int layoutac = 2130903047;
        public static final int layoutb = 2130903088;
        public static final int layoutc = 2130903092;
        public static final int layoutd = 2130903096;
        public static final int layoute = 2130903097;
        public static final int layoutf = 2130903098;
        public static final int layoutg = 2130903100;
        public static final int layouth = 2130903101;
        public static final int layouti = 2130903102;
        public static final int layoutj = 2130903103;
        public static final int layoutk = 2130903105;
        public static final int layoutl = 2130903106;
        public static final int layoutm = 2130903111;
        public static final int layoutn = 2130903112;
        public static final int layouto = 2130903114;
        public static final int layoutp = 2130903116;
        /**
         * layoutq holds 2130903138, the highest short layout value, and the readable block
         * continues at the very next number.
         */
        public static final int layoutq = 2130903138;

        // Readable names used by the picker code: layout resources, pinned by public.xml.
        public static final int address_picker = 2130903139;
        /**
         * Together with address_picker above, the sixteen readable layouts take 2130903139 to
         * 2130903154 with no gaps, in alphabetical order of their names.
         */
        public static final int item_car_length = 2130903140;
        public static final int item_region_wheel = 2130903141;
        public static final int item_wheel = 2130903142;
        public static final int menu_item = 2130903143;
        public static final int menu_picker = 2130903144;
        public static final int popup_address = 2130903145;
        public static final int popup_car_length = 2130903146;
        public static final int popup_date = 2130903147;
        public static final int product_type_item = 2130903148;
        public static final int product_type_picker = 2130903149;
        public static final int region_wheel_item = 2130903150;
        public static final int star_rating = 2130903151;
        public static final int unit_input_panel = 2130903152;
        public static final int unit_tab = 2130903153;
        /**
         * wheel_text_item holds 2130903154, the highest value in Layout.
         */
        public static final int wheel_text_item = 2130903154;
    }
    
    /**
     * The short names here lie between 2131558400 (stringa) and 2131558691 (stringay), with gaps.
     */
    public static final class StringRes
    {
        public static final int stringa = 2131558400;
        public static final int stringaA = 2131558476;
        public static final int stringaB = 2131558472;
        public static final int stringaC = 2131558464;
        public static final int stringaD = 2131558513;
        public static final int stringaE = 2131558536;
        public static final int stringaF = 2131558463;
        public static final int stringaG = 2131558641;
        public static final int stringaH = 2131558663;
        public static final int stringaI = 2131558664;
        public static final int stringaJ = 2131558661;
        public static final int stringaK = 2131558662;
        public static final int stringaL = 2131558459;
        public static final int stringaM = 2131558457;
        public static final int stringaN = 2131558689;
        public static final int stringaO = 2131558465;
        public static final int stringaP = 2131558466;
        public static final int stringaQ = 2131558467;
        public static final int stringaa = 2131558522;
        public static final int stringab = 2131558524;
        public static final int stringac = 2131558538;
        public static final int stringad = 2131558405;
        public static final int stringae = 2131558540;
        public static final int stringaf = 2131558539;
        public static final int stringag = 2131558521;
        public static final int stringah = 2131558469;
        public static final int stringai = 2131558460;
        public static final int stringaj = 2131558413;
        public static final int stringak = 2131558557;
        public static final int stringal = 2131558543;
        public static final int stringam = 2131558458;
        public static final int stringan = 2131558473;
        public static final int stringao = 2131558685;
        public static final int stringap = 2131558408;
        public static final int stringaq = 2131558448;
        public static final int stringar = 2131558619;
        public static final int stringas = 2131558423;
        public static final int stringat = 2131558462;
        public static final int stringau = 2131558679;
        public static final int stringav = 2131558629;
        public static final int stringaw = 2131558525;
        public static final int stringax = 2131558688;
        /**
         * stringay holds 2131558691, the highest short value in this class; the readable block
         * starts 79 higher, at 2131558770.
         */
        public static final int stringay = 2131558691;
        public static final int stringaz = 2131558542;
        public static final int stringb = 2131558401;
        public static final int stringc = 2131558402;
        public static final int stringd = 2131558533;
        public static final int stringe = 2131558535;
        public static final int stringf = 2131558470;
        public static final int stringg = 2131558598;
        public static final int stringh = 2131558553;
        public static final int stringi = 2131558471;
        public static final int stringj = 2131558544;
        public static final int stringk = 2131558475;
        public static final int stringl = 2131558686;
        public static final int stringm = 2131558477;
        public static final int stringn = 2131558479;
        public static final int stringo = 2131558474;
        public static final int stringp = 2131558478;
        public static final int stringq = 2131558541;
        public static final int stringr = 2131558523;
        public static final int strings = 2131558520;
        public static final int stringt = 2131558468;
        public static final int stringu = 2131558537;
        public static final int stringv = 2131558690;
        public static final int stringw = 2131558597;
        public static final int stringx = 2131558447;
        public static final int stringy = 2131558526;
        public static final int stringz = 2131558409;
        public static final int stringA = 2131558534;
        public static final int stringB = 2131558556;
        public static final int stringC = 2131558417;
        public static final int stringD = 2131558461;
        public static final int stringE = 2131558687;
        public static final int stringF = 2131558518;
        public static final int stringG = 2131558628;
        public static final int stringH = 2131558514;
        public static final int stringI = 2131558515;
        public static final int stringJ = 2131558403;
        public static final int stringK = 2131558594;
        public static final int stringL = 2131558595;
        public static final int stringM = 2131558630;
        public static final int stringN = 2131558634;
        public static final int stringO = 2131558632;
        public static final int stringP = 2131558637;
        public static final int stringQ = 2131558640;
        public static final int stringR = 2131558633;
        public static final int stringS = 2131558635;
        public static final int stringT = 2131558636;
        public static final int stringU = 2131558639;
        public static final int stringV = 2131558638;
        public static final int stringW = 2131558519;
        public static final int stringX = 2131558404;
        public static final int stringY = 2131558443;
        public static final int stringZ = 2131558412;

        // Readable names used by the picker code: view id resources, pinned by public.xml.
        public static final int address_text = 2131558770;
        /**
         * With address_text above, the twenty-seven readable names take 2131558770 to 2131558796
         * with no gaps, rising in alphabetical order.
         */
        public static final int arrow_image = 2131558771;
        public static final int cancel_button = 2131558772;
        public static final int city_wheel = 2131558773;
        public static final int confirm_button = 2131558774;
        public static final int county_wheel = 2131558775;
        public static final int detail_edit = 2131558776;
        public static final int down_button = 2131558777;
        public static final int grid_view = 2131558778;
        public static final int input_edit = 2131558779;
        public static final int item_text = 2131558780;
        public static final int list_view = 2131558781;
        public static final int province_wheel = 2131558782;
        public static final int region_header = 2131558783;
        public static final int region_text = 2131558784;
        public static final int scroll_container = 2131558785;
        public static final int star_mark = 2131558786;
        public static final int submit_button = 2131558787;
        public static final int tab_bar = 2131558788;
        public static final int tab_text = 2131558789;
        public static final int title_text = 2131558790;
        public static final int toggle_button = 2131558791;
        public static final int unit_label = 2131558792;
        public static final int up_button = 2131558793;
        public static final int wheel_first = 2131558794;
        public static final int wheel_second = 2131558795;
        /**
         * wheel_third closes the readable block at 2131558796, the highest value in StringRes and
         * in all of R2.
         */
        public static final int wheel_third = 2131558796;
    }
    
    /**
     * Values run from 2130837504 (drawablea) to 2130837732 with many gaps, and the listing follows
     * name order rather than value order.
     */
    public static final class Drawable
    {
        public static final int drawablea = 2130837504;
        public static final int drawableak = 2130837605;
        public static final int drawableal = 2130837606;
        public static final int drawableam = 2130837608;
        public static final int drawablean = 2130837613;
        public static final int drawableao = 2130837615;
        public static final int drawableap = 2130837617;
        public static final int drawableaq = 2130837620;
        public static final int drawablear = 2130837621;
        public static final int drawableas = 2130837622;
        public static final int drawableat = 2130837623;
        public static final int drawableau = 2130837624;
        public static final int drawableav = 2130837625;
        public static final int drawableaw = 2130837627;
        public static final int drawableax = 2130837628;
        public static final int drawableay = 2130837629;
        public static final int drawableaz = 2130837630;
        public static final int drawableb = 2130837505;
        public static final int drawablec = 2130837506;
        public static final int drawabled = 2130837507;
        public static final int drawablee = 2130837508;
        public static final int drawablef = 2130837510;
        public static final int drawableg = 2130837511;
        public static final int drawableh = 2130837512;
        public static final int drawablei = 2130837513;
        public static final int drawablej = 2130837515;
        public static final int drawablek = 2130837518;
        public static final int drawablel = 2130837520;
        public static final int drawablem = 2130837521;
        public static final int drawablen = 2130837522;
        public static final int drawableo = 2130837523;
        public static final int drawablep = 2130837524;
        public static final int drawableq = 2130837525;
        public static final int drawabler = 2130837526;
        public static final int drawables = 2130837527;
        public static final int drawablet = 2130837528;
        public static final int drawableu = 2130837530;
        public static final int drawablev = 2130837532;
        public static final int drawablew = 2130837533;
        public static final int drawablex = 2130837546;
        public static final int drawabley = 2130837547;
        public static final int drawablez = 2130837548;
        public static final int drawableaA = 2130837631;
        public static final int drawableaB = 2130837634;
        public static final int drawableaC = 2130837637;
        public static final int drawableaD = 2130837638;
        public static final int drawableaE = 2130837639;
        /**
         * drawableaF and drawableaG hold 2130837731 and 2130837732, the two highest drawable
         * values, even though they are listed mid-class.
         */
        public static final int drawableaF = 2130837731;
        public static final int drawableaG = 2130837732;
        public static final int drawableaH = 2130837640;
        public static final int drawableaI = 2130837641;
        public static final int drawableaJ = 2130837642;
        public static final int drawableaK = 2130837643;
        public static final int drawableaL = 2130837644;
        public static final int drawableaM = 2130837645;
        public static final int drawableaN = 2130837646;
        public static final int drawableaO = 2130837648;
        public static final int drawableaP = 2130837649;
        public static final int drawableaQ = 2130837650;
        public static final int drawableaR = 2130837651;
        public static final int drawableaS = 2130837652;
        public static final int drawableaa = 2130837582;
        public static final int drawableab = 2130837590;
        public static final int drawableac = 2130837591;
        public static final int drawablead = 2130837594;
        public static final int drawableae = 2130837595;
        public static final int drawableaf = 2130837599;
        public static final int drawableag = 2130837600;
        public static final int drawableah = 2130837601;
        public static final int drawableai = 2130837602;
        public static final int drawableaj = 2130837603;
        public static final int drawableB = 2130837552;
        public static final int drawableC = 2130837553;
        public static final int drawableD = 2130837554;
        public static final int drawableE = 2130837555;
        public static final int drawableF = 2130837558;
        public static final int drawableG = 2130837559;
        public static final int drawableH = 2130837560;
        public static final int drawableI = 2130837561;
        public static final int drawableJ = 2130837562;
        public static final int drawableK = 2130837563;
        public static final int drawableL = 2130837564;
        public static final int drawableM = 2130837565;
        public static final int drawableN = 2130837566;
        public static final int drawableO = 2130837567;
        public static final int drawableP = 2130837568;
        public static final int drawableQ = 2130837569;
        public static final int drawableR = 2130837570;
        public static final int drawableS = 2130837571;
        public static final int drawableT = 2130837572;
        public static final int drawableU = 2130837573;
        public static final int drawableV = 2130837574;
        public static final int drawableW = 2130837575;
        public static final int drawableX = 2130837578;
        public static final int drawableY = 2130837580;
        public static final int drawableZ = 2130837581;
        /**
         * drawableA is listed last, but its value 2130837549 falls between drawablez and
         * drawableB.
         */
        public static final int drawableA = 2130837549;
    }
    
    /**
     * The thirty bool ids use each value from 2131296256 to 2131296285 exactly once; boolC is the
     * lowest and boolb the highest.
     */
    public static final class Bool
    {
        public static final int boola = 2131296264;
        public static final int boolb = 2131296285;
        public static final int boolc = 2131296265;
        public static final int boold = 2131296266;
        public static final int boole = 2131296267;
        public static final int boolf = 2131296268;
        public static final int boolg = 2131296278;
        public static final int boolh = 2131296275;
        public static final int booli = 2131296277;
        public static final int boolj = 2131296274;
        public static final int boolk = 2131296270;
        public static final int booll = 2131296276;
        public static final int boolm = 2131296272;
        public static final int booln = 2131296273;
        public static final int boolo = 2131296271;
        public static final int boolp = 2131296280;
        public static final int boolq = 2131296284;
        public static final int boolr = 2131296282;
        public static final int bools = 2131296283;
        public static final int boolt = 2131296281;
        public static final int boolu = 2131296269;
        public static final int boolv = 2131296279;
        public static final int boolw = 2131296259;
        public static final int boolx = 2131296258;
        public static final int booly = 2131296257;
        public static final int boolz = 2131296262;
        public static final int boolA = 2131296260;
        public static final int boolB = 2131296261;
        public static final int boolC = 2131296256;
        public static final int boolD = 2131296263;
    }
    
    /**
     * The thirty-three short names take each value from 2131230720 to 2131230752 exactly once;
     * dimena is the lowest and dimenw the highest.
     */
    public static final class Dimen
    {
        public static final int dimena = 2131230720;
        public static final int dimenb = 2131230722;
        public static final int dimenc = 2131230721;
        public static final int dimend = 2131230723;
        public static final int dimene = 2131230735;
        public static final int dimenf = 2131230736;
        public static final int dimeng = 2131230738;
        public static final int dimenh = 2131230741;
        public static final int dimeni = 2131230728;
        public static final int dimenj = 2131230742;
        public static final int dimenk = 2131230744;
        public static final int dimenl = 2131230724;
        public static final int dimenm = 2131230734;
        public static final int dimenn = 2131230750;
        public static final int dimeno = 2131230732;
        public static final int dimenp = 2131230731;
        public static final int dimenq = 2131230733;
        public static final int dimenr = 2131230729;
        public static final int dimens = 2131230730;
        public static final int diment = 2131230737;
        public static final int dimenu = 2131230739;
        public static final int dimenv = 2131230751;
        public static final int dimenw = 2131230752;
        public static final int dimenx = 2131230726;
        public static final int dimeny = 2131230727;
        public static final int dimenz = 2131230725;
        public static final int dimenA = 2131230745;
        public static final int dimenB = 2131230746;
        public static final int dimenC = 2131230740;
        public static final int dimenD = 2131230743;
        public static final int dimenE = 2131230747;
        public static final int dimenF = 2131230748;
        public static final int dimenG = 2131230749;

        // Readable names used by the picker code: color resources, pinned by public.xml.
        public static final int tab_text_normal = 2131230766;
        /**
         * tab_text_normal and tab_text_selected hold 2131230766 and 2131230767, which leaves
         * 2131230753 to 2131230765 unused by any constant in this class.
         */
        public static final int tab_text_selected = 2131230767;
    }
    
    /**
     * The 111 Attr constants take every value from 2130771968 to 2130772078 exactly once; these
     * are the numbers the Styleable arrays list.
     */
    public static final class Attr
    {
        /**
         * 2130772034 is the only Attr value that no Styleable array contains.
         */
        public static final int attra = 2130772034;
        public static final int attrb = 2130772076;
        public static final int attrc = 2130772057;
        public static final int attrd = 2130772077;
        /**
         * attre holds 2130772078, the highest Attr value and the second entry of Styleable.attrk.
         */
        public static final int attre = 2130772078;
        public static final int attrf = 2130772075;
        public static final int attrg = 2130772074;
        public static final int attrh = 2130772018;
        public static final int attri = 2130772013;
        public static final int attrj = 2130772014;
        public static final int attrk = 2130772043;
        public static final int attrl = 2130772017;
        public static final int attrm = 2130772015;
        public static final int attrn = 2130772016;
        public static final int attro = 2130772021;
        public static final int attrp = 2130772022;
        public static final int attrq = 2130772056;
        public static final int attrr = 2130772047;
        public static final int attrs = 2130772049;
        public static final int attrt = 2130772050;
        public static final int attru = 2130772048;
        public static final int attrv = 2130772024;
        public static final int attrw = 2130772031;
        public static final int attrx = 2130772025;
        public static final int attry = 2130772030;
        public static final int attrz = 2130772026;
        public static final int attrA = 2130771982;
        public static final int attrB = 2130771981;
        public static final int attrC = 2130771983;
        public static final int attrD = 2130771986;
        public static final int attrE = 2130771979;
        public static final int attrF = 2130771980;
        public static final int attrG = 2130771978;
        public static final int attrH = 2130771985;
        public static final int attrI = 2130771984;
        public static final int attrJ = 2130771970;
        public static final int attrK = 2130771971;
        public static final int attrL = 2130771972;
        public static final int attrM = 2130771973;
        /**
         * attrN holds 2130771968, the lowest Attr value and the first entry of Styleable.attrr.
         */
        public static final int attrN = 2130771968;
        public static final int attrO = 2130771969;
        public static final int attrP = 2130772041;
        public static final int attrQ = 2130772040;
        public static final int attrR = 2130772007;
        public static final int attrS = 2130772066;
        public static final int attrT = 2130772051;
        public static final int attrU = 2130772053;
        public static final int attrV = 2130772054;
        public static final int attrW = 2130772052;
        public static final int attrX = 2130772042;
        public static final int attrY = 2130771991;
        public static final int attrZ = 2130771990;
        public static final int attraa = 2130771992;
        public static final int attrab = 2130771988;
        public static final int attrac = 2130771989;
        public static final int attrad = 2130771987;
        public static final int attrae = 2130771994;
        public static final int attraf = 2130771993;
        public static final int attrag = 2130772001;
        public static final int attrah = 2130772010;
        public static final int attrai = 2130772002;
        public static final int attraj = 2130772003;
        public static final int attrak = 2130771995;
        public static final int attral = 2130771998;
        public static final int attram = 2130771999;
        public static final int attran = 2130771997;
        public static final int attrao = 2130771996;
        public static final int attrap = 2130771974;
        public static final int attraq = 2130771975;
        public static final int attrar = 2130771976;
        public static final int attras = 2130771977;
        public static final int attrat = 2130772038;
        public static final int attrau = 2130772045;
        public static final int attrav = 2130772067;
        public static final int attraw = 2130772044;
        public static final int attrax = 2130772046;
        public static final int attray = 2130772029;
        public static final int attraz = 2130772028;
        public static final int attraA = 2130772027;
        public static final int attraB = 2130772032;
        public static final int attraC = 2130772033;
        public static final int attraD = 2130772070;
        public static final int attraE = 2130772068;
        public static final int attraF = 2130772073;
        public static final int attraG = 2130772069;
        public static final int attraH = 2130772071;
        public static final int attraI = 2130772072;
        public static final int attraJ = 2130772060;
        public static final int attraK = 2130772061;
        public static final int attraL = 2130772059;
        public static final int attraM = 2130772058;
        public static final int attraN = 2130772009;
        public static final int attraO = 2130772006;
        public static final int attraP = 2130772004;
        public static final int attraQ = 2130772064;
        public static final int attraR = 2130772065;
        public static final int attraS = 2130772012;
        public static final int attraT = 2130772008;
        public static final int attraU = 2130772062;
        public static final int attraV = 2130772063;
        public static final int attraW = 2130772005;
        public static final int attraX = 2130772011;
        public static final int attraY = 2130772019;
        public static final int attraZ = 2130772020;
        public static final int attrba = 2130772055;
        public static final int attrbb = 2130772039;
        public static final int attrbc = 2130772023;
        public static final int attrbd = 2130772036;
        public static final int attrbe = 2130772035;
        public static final int attrbf = 2130772037;
        public static final int attrbg = 2130772000;
    }
    
    /**
     * The three short color names run in reverse: colorc is 2131165184 and colora is 2131165186.
     */
    public static final class Color
    {
        public static final int colora = 2131165186;
        public static final int colorb = 2131165185;
        public static final int colorc = 2131165184;

        // Readable names used by the picker code: array resources, pinned by public.xml.
        public static final int unit_tabs = 2131165192;
        /**
         * unit_tabs and week_days hold 2131165192 and 2131165193, six and seven above colora, with
         * no constant here using the numbers in between.
         */
        public static final int week_days = 2131165193;
    }
    
    /**
     * The four values are consecutive, from 2131034112 to 2131034115, in the same order as the
     * names.
     */
    public static final class Animation2
    {
        public static final int animationa = 2131034112;
        public static final int animationb = 2131034113;
        public static final int animationc = 2131034114;
        public static final int animationd = 2131034115;
    }
    
    /**
     * rawa through raws take nineteen consecutive values, 2130968576 to 2130968594, in name order.
     */
    public static final class Raw
    {
        public static final int rawa = 2130968576;
        public static final int rawb = 2130968577;
        public static final int rawc = 2130968578;
        public static final int rawd = 2130968579;
        public static final int rawe = 2130968580;
        public static final int rawf = 2130968581;
        public static final int rawg = 2130968582;
        public static final int rawh = 2130968583;
        public static final int rawi = 2130968584;
        public static final int rawj = 2130968585;
        public static final int rawk = 2130968586;
        public static final int rawl = 2130968587;
        public static final int rawm = 2130968588;
        public static final int rawn = 2130968589;
        public static final int rawo = 2130968590;
        public static final int rawp = 2130968591;
        public static final int rawq = 2130968592;
        public static final int rawr = 2130968593;
        public static final int raws = 2130968594;
        /**
         * rawt jumps to 2130968601, so the six numbers from 2130968595 to 2130968600 have no
         * constant in this class.
         */
        public static final int rawt = 2130968601;
    }
}
