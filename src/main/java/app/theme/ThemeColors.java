/*
 * Builds a fixed table of 348 public static final long fields, each set to the long that
 * ColorUtils.color returns for one long literal. Java runs the field initializers and the unnamed
 * static blocks together in source order, once, when the class is initialized, so every
 * ColorUtils.color call here happens at that moment and in that order. The fields form twelve runs
 * of 29 consecutive fields, and a static block sits three fields before the end of each run. The
 * runs pair up as 1 with 2, 3 with 4, and so on up to 11 with 12. Within each pair, several
 * positions copy literals from the partner run, so the runs depend on one another through their
 * order. Nothing holds instance state: callers read the fields straight off the class.
 */
package app.theme;

import graphics.ColorUtils;

/**
 * Being abstract, the class cannot be created with new, and nothing in it needs an instance
 * because every member is static. Each initializer is a method call, not a constant expression, so
 * none of these fields is a compile-time constant. Other classes therefore read the values at run
 * time rather than inlining them, and the first such read triggers the class initialization that
 * runs all the calls below.
 */
public abstract class ThemeColors
{
    /**
     * Run 1 covers color001 to color029. Field n lies in run ceil(n/29), at position n minus 29
     * times (run minus 1). For example, color200 lies in run 7, because 29 x 6 = 174, and sits at
     * position 200 - 174 = 26. Every cross-field rule noted below is stated by position, so it
     * holds only while each run keeps exactly 29 fields in this order.
     */
    public static final long color001 = ColorUtils.color(4279132580L);
    /**
     * In every odd-numbered run, positions 2, 6, 10 and 15 all receive this same literal,
     * 4294967295L. Examples are color002, color006, color010 and color015 here, color060,
     * color064, color068 and color073 in run 3, and color292, color296, color300 and color305 in
     * run 11.
     */
    public static final long color002 = ColorUtils.color(4294967295L);
    public static final long color003 = ColorUtils.color(4292011263L);
    public static final long color004 = ColorUtils.color(4278197303L);
    public static final long color005 = ColorUtils.color(4278216820L);
    public static final long color006 = ColorUtils.color(4294967295L);
    public static final long color007 = ColorUtils.color(4288147711L);
    public static final long color008 = ColorUtils.color(4278198052L);
    public static final long color009 = ColorUtils.color(4278216572L);
    public static final long color010 = ColorUtils.color(4294967295L);
    public static final long color011 = ColorUtils.color(4289915903L);
    public static final long color012 = ColorUtils.color(4278198055L);
    /**
     * Positions 13 to 16 get the same four literals in every odd-numbered run. They repeat as
     * color071 to color074, color129 to color132, color187 to color190, color245 to color248 and
     * color303 to color306. Changing one of them here changes only this run unless the matching
     * lines change too.
     */
    public static final long color013 = ColorUtils.color(4290386458L);
    public static final long color014 = ColorUtils.color(4294957782L);
    public static final long color015 = ColorUtils.color(4294967295L);
    public static final long color016 = ColorUtils.color(4282449922L);
    /**
     * In every run, position 19 repeats the literal at position 17 and position 20 repeats
     * position 18, as color019 and color020 do here. The twins are separate initializers, so
     * editing one line leaves its twin unchanged.
     */
    public static final long color017 = ColorUtils.color(4294835455L);
    public static final long color018 = ColorUtils.color(4279901214L);
    public static final long color019 = ColorUtils.color(4294835455L);
    public static final long color020 = ColorUtils.color(4279901214L);
    public static final long color021 = ColorUtils.color(4292862699L);
    /**
     * The literal at position 22 reappears at position 28 of the partner run, here as color057 in
     * run 2. The rule works both ways: color051, run 2's position 22, comes back as color028
     * below.
     */
    public static final long color022 = ColorUtils.color(4282599246L);
    public static final long color023 = ColorUtils.color(4285757311L);
    public static final long color024 = ColorUtils.color(4294045940L);
    public static final long color025 = ColorUtils.color(4281282611L);
    /**
     * Position 26 of each run repeats position 1 of its partner run, so color026 matches color030,
     * which opens run 2. Traced for run 7, color200 (position 26) equals color204, the first field
     * of run 8.
     */
    public static final long color026 = ColorUtils.color(4288793087L);
    // computed but not kept
    static { ColorUtils.color(4278190080L); }
    /**
     * Position 27 of each run repeats that run's own position 1, so color027 takes the literal of
     * color001. The same rule gives color346 the literal of color320 in run 12.
     */
    public static final long color027 = ColorUtils.color(4279132580L);
    /**
     * This is position 28 of run 1, so by the pairing rule it takes the literal that run 2 uses at
     * position 22, namely color051.
     */
    public static final long color028 = ColorUtils.color(4291020495L);
    /**
     * Position 29, the last field of every run, receives 4278190080L, the same literal passed in
     * each static block. This holds in all twelve runs: color029, color058, color087 and so on by
     * steps of 29 up to color348.
     */
    public static final long color029 = ColorUtils.color(4278190080L);
    /**
     * Run 2 starts here as run 1's partner. Its opening literal also appears at color026 (run 1,
     * position 26) and at color056 (its own position 27).
     */
    public static final long color030 = ColorUtils.color(4288793087L);
    public static final long color031 = ColorUtils.color(4278202970L);
    public static final long color032 = ColorUtils.color(4278208639L);
    public static final long color033 = ColorUtils.color(4292011263L);
    public static final long color034 = ColorUtils.color(4283422955L);
    public static final long color035 = ColorUtils.color(4278203965L);
    public static final long color036 = ColorUtils.color(4278210392L);
    public static final long color037 = ColorUtils.color(4288147711L);
    public static final long color038 = ColorUtils.color(4284012023L);
    public static final long color039 = ColorUtils.color(4278203970L);
    public static final long color040 = ColorUtils.color(4278210142L);
    public static final long color041 = ColorUtils.color(4289915903L);
    /**
     * Every even-numbered run shares the four literals at positions 13 to 16, starting here with
     * color042. Runs 4, 6, 8, 10 and 12 repeat the block at color100, color158, color216, color274
     * and color332.
     */
    public static final long color042 = ColorUtils.color(4294948011L);
    public static final long color043 = ColorUtils.color(4287823882L);
    public static final long color044 = ColorUtils.color(4285071365L);
    public static final long color045 = ColorUtils.color(4294957782L);
    /**
     * The 17/19 and 18/20 twin rule continues in run 2, so color048 matches color046 and color049
     * matches color047.
     */
    public static final long color046 = ColorUtils.color(4279901214L);
    public static final long color047 = ColorUtils.color(4293124838L);
    public static final long color048 = ColorUtils.color(4279901214L);
    public static final long color049 = ColorUtils.color(4293124838L);
    public static final long color050 = ColorUtils.color(4282599246L);
    public static final long color051 = ColorUtils.color(4291020495L);
    public static final long color052 = ColorUtils.color(4287467929L);
    /**
     * In even-numbered runs only, positions 24 and 25 repeat positions 17 and 18 once more, so
     * color053 and color054 match color046 and color047. Odd runs use unrelated literals at those
     * positions; in run 1, for instance, color024 differs from color017.
     */
    public static final long color053 = ColorUtils.color(4279901214L);
    public static final long color054 = ColorUtils.color(4293124838L);
    /**
     * This is position 26 of run 2, so it carries run 1's opening literal from color001 and closes
     * the cross-reference that color026 starts.
     */
    public static final long color055 = ColorUtils.color(4279132580L);
    static { ColorUtils.color(4278190080L); }
    public static final long color056 = ColorUtils.color(4288793087L);
    public static final long color057 = ColorUtils.color(4282599246L);
    public static final long color058 = ColorUtils.color(4278190080L);
    /**
     * Run 3 starts here, pairing with run 4, which opens at color088. Its position-26 field,
     * color084, carries run 4's opening literal, and its position 27, color085, repeats this one.
     */
    public static final long color059 = ColorUtils.color(4289540864L);
    public static final long color060 = ColorUtils.color(4294967295L);
    public static final long color061 = ColorUtils.color(4294958032L);
    public static final long color062 = ColorUtils.color(4281993984L);
    public static final long color063 = ColorUtils.color(4285423104L);
    public static final long color064 = ColorUtils.color(4294967295L);
    public static final long color065 = ColorUtils.color(4294894180L);
    public static final long color066 = ColorUtils.color(4280359680L);
    public static final long color067 = ColorUtils.color(4286339072L);
    public static final long color068 = ColorUtils.color(4294967295L);
    public static final long color069 = ColorUtils.color(4294958759L);
    public static final long color070 = ColorUtils.color(4280752384L);
    public static final long color071 = ColorUtils.color(4290386458L);
    /**
     * This field and the three after it are the odd-run block at positions 13 to 16, so color071
     * to color074 match color013 to color016.
     */
    public static final long color072 = ColorUtils.color(4294957782L);
    public static final long color073 = ColorUtils.color(4294967295L);
    public static final long color074 = ColorUtils.color(4282449922L);
    public static final long color075 = ColorUtils.color(4294966271L);
    public static final long color076 = ColorUtils.color(4280293912L);
    public static final long color077 = ColorUtils.color(4294966271L);
    public static final long color078 = ColorUtils.color(4280293912L);
    public static final long color079 = ColorUtils.color(4294303447L);
    public static final long color080 = ColorUtils.color(4283646783L);
    public static final long color081 = ColorUtils.color(4286935918L);
    public static final long color082 = ColorUtils.color(4294700778L);
    public static final long color083 = ColorUtils.color(4281741101L);
    public static final long color084 = ColorUtils.color(4294948254L);
    static { ColorUtils.color(4278190080L); }
    public static final long color085 = ColorUtils.color(4289540864L);
    /**
     * Position 28 of run 3 takes the literal of color109, which is position 22 of run 4. It is
     * 4292395708L in both places.
     */
    public static final long color086 = ColorUtils.color(4292395708L);
    public static final long color087 = ColorUtils.color(4278190080L);
    /**
     * Run 4 starts here. By the position-26 rule its first literal also appears at color084 in run
     * 3, and by the position-27 rule it appears again at color114.
     */
    public static final long color088 = ColorUtils.color(4294948254L);
    public static final long color089 = ColorUtils.color(4284356608L);
    public static final long color090 = ColorUtils.color(4286850304L);
    public static final long color091 = ColorUtils.color(4294958032L);
    public static final long color092 = ColorUtils.color(4292920907L);
    public static final long color093 = ColorUtils.color(4281937920L);
    public static final long color094 = ColorUtils.color(4283647488L);
    public static final long color095 = ColorUtils.color(4294894180L);
    public static final long color096 = ColorUtils.color(4294425928L);
    public static final long color097 = ColorUtils.color(4282461440L);
    public static final long color098 = ColorUtils.color(4284367360L);
    public static final long color099 = ColorUtils.color(4294958759L);
    public static final long color100 = ColorUtils.color(4294948011L);
    public static final long color101 = ColorUtils.color(4287823882L);
    public static final long color102 = ColorUtils.color(4285071365L);
    public static final long color103 = ColorUtils.color(4294957782L);
    public static final long color104 = ColorUtils.color(4280293912L);
    public static final long color105 = ColorUtils.color(4293779676L);
    public static final long color106 = ColorUtils.color(4280293912L);
    public static final long color107 = ColorUtils.color(4293779676L);
    public static final long color108 = ColorUtils.color(4283646783L);
    public static final long color109 = ColorUtils.color(4292395708L);
    public static final long color110 = ColorUtils.color(4288712071L);
    /**
     * These two fields, positions 24 and 25 of run 4, follow the even-run rule and repeat the
     * twins color104 and color105.
     */
    public static final long color111 = ColorUtils.color(4280293912L);
    public static final long color112 = ColorUtils.color(4293779676L);
    public static final long color113 = ColorUtils.color(4289540864L);
    static { ColorUtils.color(4278190080L); }
    public static final long color114 = ColorUtils.color(4294948254L);
    public static final long color115 = ColorUtils.color(4283646783L);
    public static final long color116 = ColorUtils.color(4278190080L);
    /**
     * Run 5 covers color117 to color145 (117 = 29 x 4 + 1). Its position-26 field, color142,
     * carries the opener of run 6, color146, and color143 repeats this field's literal.
     */
    public static final long color117 = ColorUtils.color(4286077440L);
    public static final long color118 = ColorUtils.color(4294967295L);
    public static final long color119 = ColorUtils.color(4294959005L);
    public static final long color120 = ColorUtils.color(4280621568L);
    public static final long color121 = ColorUtils.color(4287973891L);
    public static final long color122 = ColorUtils.color(4294967295L);
    public static final long color123 = ColorUtils.color(4294958278L);
    public static final long color124 = ColorUtils.color(4281340928L);
    public static final long color125 = ColorUtils.color(4278216820L);
    public static final long color126 = ColorUtils.color(4294967295L);
    public static final long color127 = ColorUtils.color(4288147711L);
    public static final long color128 = ColorUtils.color(4278198052L);
    public static final long color129 = ColorUtils.color(4290386458L);
    public static final long color130 = ColorUtils.color(4294957782L);
    public static final long color131 = ColorUtils.color(4294967295L);
    public static final long color132 = ColorUtils.color(4282449922L);
    public static final long color133 = ColorUtils.color(4294966271L);
    public static final long color134 = ColorUtils.color(4280163094L);
    public static final long color135 = ColorUtils.color(4294966271L);
    public static final long color136 = ColorUtils.color(4280163094L);
    public static final long color137 = ColorUtils.color(4293779919L);
    public static final long color138 = ColorUtils.color(4283254329L);
    public static final long color139 = ColorUtils.color(4286543463L);
    public static final long color140 = ColorUtils.color(4294439143L);
    public static final long color141 = ColorUtils.color(4281544746L);
    public static final long color142 = ColorUtils.color(4294491676L);
    static { ColorUtils.color(4278190080L); }
    public static final long color143 = ColorUtils.color(4286077440L);
    public static final long color144 = ColorUtils.color(4291872180L);
    public static final long color145 = ColorUtils.color(4278190080L);
    /**
     * Run 6 starts here, paired with run 5. Its position 28, color173, takes the literal at
     * color138, which is run 5's position 22.
     */
    public static final long color146 = ColorUtils.color(4294491676L);
    public static final long color147 = ColorUtils.color(4282330624L);
    public static final long color148 = ColorUtils.color(4284171008L);
    public static final long color149 = ColorUtils.color(4294959005L);
    public static final long color150 = ColorUtils.color(4294948741L);
    public static final long color151 = ColorUtils.color(4283442176L);
    public static final long color152 = ColorUtils.color(4285675008L);
    public static final long color153 = ColorUtils.color(4294958278L);
    public static final long color154 = ColorUtils.color(4283422955L);
    public static final long color155 = ColorUtils.color(4278203965L);
    public static final long color156 = ColorUtils.color(4278210392L);
    public static final long color157 = ColorUtils.color(4288147711L);
    public static final long color158 = ColorUtils.color(4294948011L);
    public static final long color159 = ColorUtils.color(4287823882L);
    public static final long color160 = ColorUtils.color(4285071365L);
    public static final long color161 = ColorUtils.color(4294957782L);
    public static final long color162 = ColorUtils.color(4280163094L);
    public static final long color163 = ColorUtils.color(4293517785L);
    public static final long color164 = ColorUtils.color(4280163094L);
    public static final long color165 = ColorUtils.color(4293517785L);
    public static final long color166 = ColorUtils.color(4283254329L);
    public static final long color167 = ColorUtils.color(4291872180L);
    public static final long color168 = ColorUtils.color(4288254080L);
    /**
     * Positions 24 and 25 of run 6 repeat positions 17 and 18, color162 and color163, as every
     * even run does.
     */
    public static final long color169 = ColorUtils.color(4280163094L);
    public static final long color170 = ColorUtils.color(4293517785L);
    public static final long color171 = ColorUtils.color(4286077440L);
    static { ColorUtils.color(4278190080L); }
    public static final long color172 = ColorUtils.color(4294491676L);
    public static final long color173 = ColorUtils.color(4283254329L);
    public static final long color174 = ColorUtils.color(4278190080L);
    /**
     * Run 7 starts here, covering color175 to color203. The worked example color200 belongs to
     * this run and equals the opener of run 8, color204.
     */
    public static final long color175 = ColorUtils.color(4278217567L);
    public static final long color176 = ColorUtils.color(4294967295L);
    public static final long color177 = ColorUtils.color(4285921507L);
    public static final long color178 = ColorUtils.color(4278198300L);
    public static final long color179 = ColorUtils.color(4286273792L);
    public static final long color180 = ColorUtils.color(4294967295L);
    public static final long color181 = ColorUtils.color(4294958756L);
    public static final long color182 = ColorUtils.color(4280686848L);
    public static final long color183 = ColorUtils.color(4278216827L);
    public static final long color184 = ColorUtils.color(4294967295L);
    public static final long color185 = ColorUtils.color(4289654015L);
    public static final long color186 = ColorUtils.color(4278198054L);
    public static final long color187 = ColorUtils.color(4290386458L);
    public static final long color188 = ColorUtils.color(4294957782L);
    public static final long color189 = ColorUtils.color(4294967295L);
    public static final long color190 = ColorUtils.color(4282449922L);
    public static final long color191 = ColorUtils.color(4294639099L);
    public static final long color192 = ColorUtils.color(4279835675L);
    public static final long color193 = ColorUtils.color(4294639099L);
    public static final long color194 = ColorUtils.color(4279835675L);
    public static final long color195 = ColorUtils.color(4292535777L);
    public static final long color196 = ColorUtils.color(4282337606L);
    public static final long color197 = ColorUtils.color(4285495670L);
    public static final long color198 = ColorUtils.color(4293915119L);
    public static final long color199 = ColorUtils.color(4281151792L);
    public static final long color200 = ColorUtils.color(4283816903L);
    static { ColorUtils.color(4278190080L); }
    public static final long color201 = ColorUtils.color(4278217567L);
    public static final long color202 = ColorUtils.color(4290693573L);
    public static final long color203 = ColorUtils.color(4278190080L);
    /**
     * Run 8 opens with the literal already used at color200, as the position-26 rule requires. Its
     * own position 26, color229, returns run 7's opener from color175.
     */
    public static final long color204 = ColorUtils.color(4283816903L);
    public static final long color205 = ColorUtils.color(4278204208L);
    public static final long color206 = ColorUtils.color(4278210631L);
    public static final long color207 = ColorUtils.color(4285921507L);
    public static final long color208 = ColorUtils.color(4294687787L);
    public static final long color209 = ColorUtils.color(4282461440L);
    public static final long color210 = ColorUtils.color(4284301824L);
    public static final long color211 = ColorUtils.color(4294958756L);
    public static final long color212 = ColorUtils.color(4283881205L);
    public static final long color213 = ColorUtils.color(4278203969L);
    public static final long color214 = ColorUtils.color(4278210141L);
    public static final long color215 = ColorUtils.color(4289654015L);
    public static final long color216 = ColorUtils.color(4294948011L);
    public static final long color217 = ColorUtils.color(4287823882L);
    public static final long color218 = ColorUtils.color(4285071365L);
    public static final long color219 = ColorUtils.color(4294957782L);
    public static final long color220 = ColorUtils.color(4279835675L);
    public static final long color221 = ColorUtils.color(4292928481L);
    public static final long color222 = ColorUtils.color(4279835675L);
    public static final long color223 = ColorUtils.color(4292928481L);
    public static final long color224 = ColorUtils.color(4282337606L);
    public static final long color225 = ColorUtils.color(4290693573L);
    public static final long color226 = ColorUtils.color(4287206288L);
    public static final long color227 = ColorUtils.color(4279835675L);
    public static final long color228 = ColorUtils.color(4292928481L);
    public static final long color229 = ColorUtils.color(4278217567L);
    static { ColorUtils.color(4278190080L); }
    public static final long color230 = ColorUtils.color(4283816903L);
    public static final long color231 = ColorUtils.color(4282337606L);
    public static final long color232 = ColorUtils.color(4278190080L);
    /**
     * Run 9 starts here, covering color233 to color261. It pairs with run 10 through color258
     * (position 26) and color260 (position 28).
     */
    public static final long color233 = ColorUtils.color(4283782569L);
    public static final long color234 = ColorUtils.color(4294967295L);
    public static final long color235 = ColorUtils.color(4293058559L);
    public static final long color236 = ColorUtils.color(4279109220L);
    public static final long color237 = ColorUtils.color(4278216579L);
    public static final long color238 = ColorUtils.color(4294967295L);
    public static final long color239 = ColorUtils.color(4290570751L);
    public static final long color240 = ColorUtils.color(4278198058L);
    public static final long color241 = ColorUtils.color(4288168033L);
    public static final long color242 = ColorUtils.color(4294967295L);
    public static final long color243 = ColorUtils.color(4294957538L);
    public static final long color244 = ColorUtils.color(4282253341L);
    public static final long color245 = ColorUtils.color(4290386458L);
    public static final long color246 = ColorUtils.color(4294957782L);
    public static final long color247 = ColorUtils.color(4294967295L);
    public static final long color248 = ColorUtils.color(4282449922L);
    public static final long color249 = ColorUtils.color(4294966271L);
    public static final long color250 = ColorUtils.color(4280032031L);
    public static final long color251 = ColorUtils.color(4294966271L);
    public static final long color252 = ColorUtils.color(4280032031L);
    public static final long color253 = ColorUtils.color(4293190124L);
    public static final long color254 = ColorUtils.color(4282861135L);
    public static final long color255 = ColorUtils.color(4286019200L);
    public static final long color256 = ColorUtils.color(4294176756L);
    public static final long color257 = ColorUtils.color(4281413684L);
    public static final long color258 = ColorUtils.color(4290953727L);
    static { ColorUtils.color(4278190080L); }
    public static final long color259 = ColorUtils.color(4283782569L);
    public static final long color260 = ColorUtils.color(4291347920L);
    public static final long color261 = ColorUtils.color(4278190080L);
    /**
     * Run 10 starts here with the literal already placed at color258. Its position-28 field,
     * color289, copies run 9's position-22 literal from color254.
     */
    public static final long color262 = ColorUtils.color(4290953727L);
    public static final long color263 = ColorUtils.color(4280689783L);
    public static final long color264 = ColorUtils.color(4282203279L);
    public static final long color265 = ColorUtils.color(4293058559L);
    public static final long color266 = ColorUtils.color(4284732415L);
    public static final long color267 = ColorUtils.color(4278203717L);
    public static final long color268 = ColorUtils.color(4278209891L);
    public static final long color269 = ColorUtils.color(4290570751L);
    public static final long color270 = ColorUtils.color(4294947272L);
    public static final long color271 = ColorUtils.color(4284354867L);
    public static final long color272 = ColorUtils.color(4286261577L);
    public static final long color273 = ColorUtils.color(4294957538L);
    public static final long color274 = ColorUtils.color(4294948011L);
    public static final long color275 = ColorUtils.color(4287823882L);
    public static final long color276 = ColorUtils.color(4285071365L);
    public static final long color277 = ColorUtils.color(4294957782L);
    public static final long color278 = ColorUtils.color(4280032031L);
    public static final long color279 = ColorUtils.color(4293255654L);
    public static final long color280 = ColorUtils.color(4280032031L);
    public static final long color281 = ColorUtils.color(4293255654L);
    public static final long color282 = ColorUtils.color(4282861135L);
    public static final long color283 = ColorUtils.color(4291347920L);
    public static final long color284 = ColorUtils.color(4287729562L);
    /**
     * Positions 24 and 25 of run 10 repeat its twins color278 and color279, in line with the
     * even-run rule.
     */
    public static final long color285 = ColorUtils.color(4280032031L);
    public static final long color286 = ColorUtils.color(4293255654L);
    public static final long color287 = ColorUtils.color(4283782569L);
    static { ColorUtils.color(4278190080L); }
    public static final long color288 = ColorUtils.color(4290953727L);
    public static final long color289 = ColorUtils.color(4282861135L);
    public static final long color290 = ColorUtils.color(4278190080L);
    /**
     * Run 11 starts here, covering color291 to color319. Its position 2, color292, still follows
     * the odd-run rule, so it shares its literal with color002.
     */
    public static final long color291 = ColorUtils.color(4290773018L);
    public static final long color292 = ColorUtils.color(4294967295L);
    public static final long color293 = ColorUtils.color(4294957782L);
    public static final long color294 = ColorUtils.color(4282449923L);
    public static final long color295 = ColorUtils.color(4278216820L);
    public static final long color296 = ColorUtils.color(4294967295L);
    public static final long color297 = ColorUtils.color(4288147711L);
    public static final long color298 = ColorUtils.color(4278198052L);
    public static final long color299 = ColorUtils.color(4281883561L);
    public static final long color300 = ColorUtils.color(4294967295L);
    public static final long color301 = ColorUtils.color(4292535039L);
    public static final long color302 = ColorUtils.color(4278196550L);
    public static final long color303 = ColorUtils.color(4290386458L);
    public static final long color304 = ColorUtils.color(4294957782L);
    public static final long color305 = ColorUtils.color(4294967295L);
    public static final long color306 = ColorUtils.color(4282449922L);
    public static final long color307 = ColorUtils.color(4294966271L);
    public static final long color308 = ColorUtils.color(4280293913L);
    public static final long color309 = ColorUtils.color(4294966271L);
    public static final long color310 = ColorUtils.color(4280293913L);
    public static final long color311 = ColorUtils.color(4294303195L);
    public static final long color312 = ColorUtils.color(4283646786L);
    public static final long color313 = ColorUtils.color(4286935921L);
    public static final long color314 = ColorUtils.color(4294700780L);
    public static final long color315 = ColorUtils.color(4281741102L);
    public static final long color316 = ColorUtils.color(4294947757L);
    static { ColorUtils.color(4278190080L); }
    public static final long color317 = ColorUtils.color(4290773018L);
    public static final long color318 = ColorUtils.color(4292395711L);
    public static final long color319 = ColorUtils.color(4278190080L);
    /**
     * Run 12, the last run, starts here. Its position 26, color345, carries run 11's opener from
     * color291. Its position 28, color347, carries run 11's position-22 literal from color312.
     */
    public static final long color320 = ColorUtils.color(4294947757L);
    public static final long color321 = ColorUtils.color(4285005833L);
    public static final long color322 = ColorUtils.color(4287823889L);
    public static final long color323 = ColorUtils.color(4294957782L);
    public static final long color324 = ColorUtils.color(4283422955L);
    public static final long color325 = ColorUtils.color(4278203965L);
    public static final long color326 = ColorUtils.color(4278210392L);
    public static final long color327 = ColorUtils.color(4288147711L);
    public static final long color328 = ColorUtils.color(4289840639L);
    public static final long color329 = ColorUtils.color(4278201456L);
    public static final long color330 = ColorUtils.color(4279976847L);
    public static final long color331 = ColorUtils.color(4292535039L);
    public static final long color332 = ColorUtils.color(4294948011L);
    public static final long color333 = ColorUtils.color(4287823882L);
    public static final long color334 = ColorUtils.color(4285071365L);
    public static final long color335 = ColorUtils.color(4294957782L);
    public static final long color336 = ColorUtils.color(4280293913L);
    public static final long color337 = ColorUtils.color(4293779678L);
    public static final long color338 = ColorUtils.color(4280293913L);
    public static final long color339 = ColorUtils.color(4293779678L);
    public static final long color340 = ColorUtils.color(4283646786L);
    public static final long color341 = ColorUtils.color(4292395711L);
    public static final long color342 = ColorUtils.color(4288711818L);
    /**
     * The last use of the even-run rule: positions 24 and 25 of run 12 repeat the twins color336
     * and color337.
     */
    public static final long color343 = ColorUtils.color(4280293913L);
    public static final long color344 = ColorUtils.color(4293779678L);
    public static final long color345 = ColorUtils.color(4290773018L);
    static { ColorUtils.color(4278190080L); }
    public static final long color346 = ColorUtils.color(4294947757L);
    public static final long color347 = ColorUtils.color(4283646786L);
    /**
     * Final field, position 29 of run 12. Because 348 = 29 x 12, the table holds exactly twelve
     * full runs. A field appended after this line would start a thirteenth run, which none of the
     * positional pairings above would cover.
     */
    public static final long color348 = ColorUtils.color(4278190080L);
}
