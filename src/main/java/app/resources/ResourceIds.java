/*
 * Holds a fixed table of named int values and int arrays as static members of one final class,
 * with no methods and no logic, so other code reads them directly by name. Each VALUE_ field is a
 * compile-time constant, so the compiler copies its value into every class that uses it, and a
 * changed value reaches a user only once that user is recompiled. Each ARRAY_ field is built once,
 * when the class is initialized, and that one instance is shared by every reader. Reading a VALUE_
 * constant does not trigger that initialization, but the first read of any ARRAY_ field does.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. It has no instance fields, so creating an instance gives
 * access to nothing that the static members do not already offer.
 */
public final class ResourceIds {
    /**
     * The scalar constants run from here down to VALUE_371. Their values lie between 0 and 66 and
     * repeat often: VALUE_2, VALUE_5 and VALUE_24 all equal 2. A value alone therefore cannot tell
     * which name it came from, and any lookup from value back to name would have several answers.
     */
    public static final int VALUE_1 = 8;
    /**
     * Because these are constant variables, expressions built from them are folded at compile
     * time: VALUE_1 + VALUE_2 becomes the literal 10 in the compiled caller.
     */
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 12;
    public static final int VALUE_4 = 15;
    public static final int VALUE_5 = 2;
    /**
     * Equal to VALUE_2. A switch that lists both as case labels, as in case VALUE_2 and case
     * VALUE_5, fails to compile with a duplicate label, since both fold to 2.
     */
    public static final int VALUE_6 = 5;
    public static final int VALUE_7 = 14;
    /**
     * Zero is also the default value of an int field or array slot, so a slot that was never
     * assigned cannot be told apart, by value alone, from one that holds VALUE_8; VALUE_28,
     * VALUE_31 and many later constants are 0 as well.
     */
    public static final int VALUE_8 = 0;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 3;
    public static final int VALUE_11 = 15;
    public static final int VALUE_12 = 16;
    public static final int VALUE_13 = 3;
    public static final int VALUE_14 = 6;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 1;
    public static final int VALUE_17 = 10;
    public static final int VALUE_18 = 4;
    public static final int VALUE_19 = 16;
    public static final int VALUE_20 = 19;
    public static final int VALUE_21 = 4;
    public static final int VALUE_22 = 7;
    public static final int VALUE_23 = 16;
    public static final int VALUE_24 = 2;
    public static final int VALUE_25 = 11;
    public static final int VALUE_26 = 5;
    public static final int VALUE_27 = 20;
    public static final int VALUE_28 = 0;
    public static final int VALUE_29 = 8;
    public static final int VALUE_30 = 17;
    public static final int VALUE_31 = 0;
    public static final int VALUE_32 = 12;
    public static final int VALUE_33 = 6;
    public static final int VALUE_34 = 0;
    public static final int VALUE_35 = 9;
    public static final int VALUE_36 = 18;
    public static final int VALUE_37 = 1;
    public static final int VALUE_38 = 13;
    public static final int VALUE_39 = 7;
    public static final int VALUE_40 = 0;
    public static final int VALUE_41 = 10;
    public static final int VALUE_42 = 19;
    public static final int VALUE_43 = 2;
    public static final int VALUE_44 = 14;
    public static final int VALUE_45 = 8;
    public static final int VALUE_46 = 0;
    public static final int VALUE_47 = 1;
    public static final int VALUE_48 = 11;
    public static final int VALUE_49 = 20;
    public static final int VALUE_50 = 3;
    public static final int VALUE_51 = 15;
    public static final int VALUE_52 = 9;
    public static final int VALUE_53 = 1;
    public static final int VALUE_54 = 2;
    public static final int VALUE_55 = 12;
    public static final int VALUE_56 = 21;
    public static final int VALUE_57 = 4;
    public static final int VALUE_58 = 16;
    public static final int VALUE_59 = 10;
    public static final int VALUE_60 = 0;
    public static final int VALUE_61 = 13;
    public static final int VALUE_62 = 22;
    public static final int VALUE_63 = 5;
    public static final int VALUE_64 = 17;
    public static final int VALUE_65 = 11;
    public static final int VALUE_66 = 1;
    public static final int VALUE_67 = 14;
    public static final int VALUE_68 = 23;
    public static final int VALUE_69 = 6;
    public static final int VALUE_70 = 18;
    public static final int VALUE_71 = 12;
    public static final int VALUE_72 = 2;
    public static final int VALUE_73 = 0;
    public static final int VALUE_74 = 15;
    public static final int VALUE_75 = 24;
    public static final int VALUE_76 = 7;
    public static final int VALUE_77 = 19;
    public static final int VALUE_78 = 13;
    public static final int VALUE_79 = 0;
    public static final int VALUE_80 = 3;
    public static final int VALUE_81 = 16;
    public static final int VALUE_82 = 25;
    public static final int VALUE_83 = 8;
    public static final int VALUE_84 = 20;
    public static final int VALUE_85 = 14;
    public static final int VALUE_86 = 1;
    public static final int VALUE_87 = 4;
    public static final int VALUE_88 = 17;
    public static final int VALUE_89 = 26;
    public static final int VALUE_90 = 9;
    public static final int VALUE_91 = 21;
    public static final int VALUE_92 = 15;
    public static final int VALUE_93 = 2;
    public static final int VALUE_94 = 6;
    public static final int VALUE_95 = 0;
    public static final int VALUE_96 = 18;
    public static final int VALUE_97 = 27;
    public static final int VALUE_98 = 10;
    public static final int VALUE_99 = 22;
    public static final int VALUE_100 = 16;
    public static final int VALUE_101 = 7;
    public static final int VALUE_102 = 1;
    public static final int VALUE_103 = 19;
    public static final int VALUE_104 = 28;
    public static final int VALUE_105 = 11;
    public static final int VALUE_106 = 23;
    public static final int VALUE_107 = 17;
    public static final int VALUE_108 = 8;
    public static final int VALUE_109 = 2;
    public static final int VALUE_110 = 20;
    public static final int VALUE_111 = 29;
    public static final int VALUE_112 = 24;
    public static final int VALUE_113 = 18;
    public static final int VALUE_114 = 9;
    public static final int VALUE_115 = 0;
    public static final int VALUE_116 = 3;
    public static final int VALUE_117 = 21;
    public static final int VALUE_118 = 30;
    public static final int VALUE_119 = 25;
    public static final int VALUE_120 = 19;
    public static final int VALUE_121 = 1;
    public static final int VALUE_122 = 4;
    public static final int VALUE_123 = 22;
    public static final int VALUE_124 = 31;
    public static final int VALUE_125 = 26;
    public static final int VALUE_126 = 20;
    public static final int VALUE_127 = 0;
    public static final int VALUE_128 = 2;
    public static final int VALUE_129 = 5;
    public static final int VALUE_130 = 23;
    public static final int VALUE_131 = 32;
    public static final int VALUE_132 = 27;
    public static final int VALUE_133 = 21;
    public static final int VALUE_134 = 1;
    public static final int VALUE_135 = 3;
    public static final int VALUE_136 = 6;
    public static final int VALUE_137 = 24;
    public static final int VALUE_138 = 33;
    public static final int VALUE_139 = 0;
    public static final int VALUE_140 = 28;
    public static final int VALUE_141 = 22;
    public static final int VALUE_142 = 2;
    public static final int VALUE_143 = 4;
    public static final int VALUE_144 = 7;
    public static final int VALUE_145 = 25;
    public static final int VALUE_146 = 34;
    public static final int VALUE_147 = 1;
    public static final int VALUE_148 = 29;
    public static final int VALUE_149 = 3;
    public static final int VALUE_150 = 5;
    public static final int VALUE_151 = 8;
    public static final int VALUE_152 = 35;
    public static final int VALUE_153 = 2;
    public static final int VALUE_154 = 30;
    public static final int VALUE_155 = 0;
    public static final int VALUE_156 = 4;
    public static final int VALUE_157 = 6;
    public static final int VALUE_158 = 9;
    public static final int VALUE_159 = 0;
    public static final int VALUE_160 = 36;
    public static final int VALUE_161 = 3;
    public static final int VALUE_162 = 31;
    public static final int VALUE_163 = 1;
    public static final int VALUE_164 = 5;
    public static final int VALUE_165 = 7;
    public static final int VALUE_166 = 1;
    public static final int VALUE_167 = 37;
    public static final int VALUE_168 = 4;
    public static final int VALUE_169 = 32;
    public static final int VALUE_170 = 6;
    public static final int VALUE_171 = 8;
    public static final int VALUE_172 = 2;
    public static final int VALUE_173 = 38;
    public static final int VALUE_174 = 5;
    public static final int VALUE_175 = 33;
    public static final int VALUE_176 = 7;
    public static final int VALUE_177 = 9;
    public static final int VALUE_178 = 3;
    public static final int VALUE_179 = 39;
    public static final int VALUE_180 = 6;
    public static final int VALUE_181 = 34;
    public static final int VALUE_182 = 8;
    public static final int VALUE_183 = 10;
    public static final int VALUE_184 = 4;
    public static final int VALUE_185 = 40;
    public static final int VALUE_186 = 7;
    public static final int VALUE_187 = 35;
    public static final int VALUE_188 = 9;
    public static final int VALUE_189 = 11;
    public static final int VALUE_190 = 0;
    public static final int VALUE_191 = 5;
    public static final int VALUE_192 = 41;
    public static final int VALUE_193 = 8;
    public static final int VALUE_194 = 36;
    public static final int VALUE_195 = 12;
    public static final int VALUE_196 = 1;
    public static final int VALUE_197 = 6;
    public static final int VALUE_198 = 42;
    public static final int VALUE_199 = 9;
    public static final int VALUE_200 = 37;
    public static final int VALUE_201 = 13;
    public static final int VALUE_202 = 2;
    public static final int VALUE_203 = 7;
    public static final int VALUE_204 = 43;
    public static final int VALUE_205 = 10;
    public static final int VALUE_206 = 39;
    public static final int VALUE_207 = 0;
    public static final int VALUE_208 = 14;
    public static final int VALUE_209 = 3;
    public static final int VALUE_210 = 8;
    public static final int VALUE_211 = 44;
    public static final int VALUE_212 = 11;
    public static final int VALUE_213 = 40;
    public static final int VALUE_214 = 1;
    public static final int VALUE_215 = 15;
    public static final int VALUE_216 = 4;
    public static final int VALUE_217 = 9;
    public static final int VALUE_218 = 45;
    public static final int VALUE_219 = 12;
    public static final int VALUE_220 = 41;
    public static final int VALUE_221 = 2;
    public static final int VALUE_222 = 16;
    public static final int VALUE_223 = 5;
    public static final int VALUE_224 = 10;
    public static final int VALUE_225 = 46;
    public static final int VALUE_226 = 13;
    public static final int VALUE_227 = 0;
    public static final int VALUE_228 = 17;
    public static final int VALUE_229 = 6;
    public static final int VALUE_230 = 12;
    public static final int VALUE_231 = 47;
    public static final int VALUE_232 = 14;
    public static final int VALUE_233 = 0;
    public static final int VALUE_234 = 1;
    public static final int VALUE_235 = 18;
    public static final int VALUE_236 = 7;
    public static final int VALUE_237 = 14;
    public static final int VALUE_238 = 48;
    public static final int VALUE_239 = 15;
    public static final int VALUE_240 = 1;
    public static final int VALUE_241 = 2;
    public static final int VALUE_242 = 0;
    public static final int VALUE_243 = 19;
    public static final int VALUE_244 = 49;
    public static final int VALUE_245 = 16;
    public static final int VALUE_246 = 2;
    public static final int VALUE_247 = 1;
    public static final int VALUE_248 = 20;
    public static final int VALUE_249 = 0;
    public static final int VALUE_250 = 50;
    public static final int VALUE_251 = 0;
    public static final int VALUE_252 = 17;
    public static final int VALUE_253 = 3;
    public static final int VALUE_254 = 0;
    public static final int VALUE_255 = 0;
    public static final int VALUE_256 = 21;
    public static final int VALUE_257 = 51;
    public static final int VALUE_258 = 1;
    public static final int VALUE_259 = 18;
    public static final int VALUE_260 = 4;
    public static final int VALUE_261 = 1;
    public static final int VALUE_262 = 1;
    public static final int VALUE_263 = 0;
    public static final int VALUE_264 = 22;
    public static final int VALUE_265 = 0;
    public static final int VALUE_266 = 52;
    public static final int VALUE_267 = 2;
    public static final int VALUE_268 = 19;
    public static final int VALUE_269 = 5;
    public static final int VALUE_270 = 2;
    public static final int VALUE_271 = 1;
    public static final int VALUE_272 = 23;
    public static final int VALUE_273 = 1;
    public static final int VALUE_274 = 53;
    public static final int VALUE_275 = 3;
    public static final int VALUE_276 = 20;
    public static final int VALUE_277 = 6;
    public static final int VALUE_278 = 0;
    public static final int VALUE_279 = 3;
    public static final int VALUE_280 = 24;
    public static final int VALUE_281 = 2;
    public static final int VALUE_282 = 54;
    public static final int VALUE_283 = 4;
    public static final int VALUE_284 = 1;
    public static final int VALUE_285 = 4;
    public static final int VALUE_286 = 0;
    public static final int VALUE_287 = 25;
    public static final int VALUE_288 = 3;
    public static final int VALUE_289 = 55;
    public static final int VALUE_290 = 5;
    public static final int VALUE_291 = 2;
    public static final int VALUE_292 = 5;
    public static final int VALUE_293 = 1;
    public static final int VALUE_294 = 26;
    public static final int VALUE_295 = 4;
    public static final int VALUE_296 = 56;
    public static final int VALUE_297 = 6;
    public static final int VALUE_298 = 0;
    public static final int VALUE_299 = 3;
    public static final int VALUE_300 = 6;
    public static final int VALUE_301 = 2;
    public static final int VALUE_302 = 27;
    public static final int VALUE_303 = 0;
    public static final int VALUE_304 = 5;
    public static final int VALUE_305 = 59;
    public static final int VALUE_306 = 7;
    public static final int VALUE_307 = 0;
    public static final int VALUE_308 = 1;
    public static final int VALUE_309 = 4;
    public static final int VALUE_310 = 7;
    public static final int VALUE_311 = 30;
    public static final int VALUE_312 = 1;
    public static final int VALUE_313 = 6;
    public static final int VALUE_314 = 60;
    public static final int VALUE_315 = 1;
    public static final int VALUE_316 = 5;
    public static final int VALUE_317 = 8;
    public static final int VALUE_318 = 0;
    public static final int VALUE_319 = 31;
    public static final int VALUE_320 = 2;
    public static final int VALUE_321 = 7;
    public static final int VALUE_322 = 61;
    public static final int VALUE_323 = 2;
    public static final int VALUE_324 = 0;
    public static final int VALUE_325 = 6;
    public static final int VALUE_326 = 9;
    public static final int VALUE_327 = 1;
    public static final int VALUE_328 = 32;
    public static final int VALUE_329 = 8;
    public static final int VALUE_330 = 62;
    public static final int VALUE_331 = 0;
    public static final int VALUE_332 = 3;
    public static final int VALUE_333 = 1;
    public static final int VALUE_334 = 7;
    public static final int VALUE_335 = 10;
    public static final int VALUE_336 = 2;
    public static final int VALUE_337 = 33;
    public static final int VALUE_338 = 0;
    public static final int VALUE_339 = 9;
    public static final int VALUE_340 = 63;
    public static final int VALUE_341 = 1;
    public static final int VALUE_342 = 4;
    public static final int VALUE_343 = 2;
    public static final int VALUE_344 = 8;
    public static final int VALUE_345 = 11;
    public static final int VALUE_346 = 34;
    public static final int VALUE_347 = 1;
    public static final int VALUE_348 = 10;
    public static final int VALUE_349 = 64;
    public static final int VALUE_350 = 2;
    public static final int VALUE_351 = 5;
    public static final int VALUE_352 = 9;
    public static final int VALUE_353 = 12;
    public static final int VALUE_354 = 2;
    public static final int VALUE_355 = 11;
    public static final int VALUE_356 = 65;
    public static final int VALUE_357 = 6;
    public static final int VALUE_358 = 0;
    public static final int VALUE_359 = 10;
    public static final int VALUE_360 = 13;
    public static final int VALUE_361 = 0;
    public static final int VALUE_362 = 3;
    public static final int VALUE_363 = 12;
    /**
     * The largest scalar in the table. No VALUE_ constant is negative, so each one fits in a byte
     * without wrapping.
     */
    public static final int VALUE_364 = 66;
    public static final int VALUE_365 = 7;
    public static final int VALUE_366 = 1;
    public static final int VALUE_367 = 11;
    public static final int VALUE_368 = 14;
    public static final int VALUE_369 = 1;
    public static final int VALUE_370 = 4;
    /**
     * The last scalar constant. The array fields that follow are not constant variables, so they
     * are never inlined into callers and cannot serve as case labels.
     */
    public static final int VALUE_371 = 13;
    /**
     * The array fields run from here to the end of the class. final fixes only the reference: an
     * element written through one reader is seen by every other reader of the same field. ARRAY_1
     * holds 29 values in ascending order, and a lookup with Arrays.binarySearch depends on that
     * order.
     */
    public static final int[] ARRAY_1 = new int[] { 2130968651, 2130968658, 2130968659, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968915, 2130968933, 2130968934, 2130968965, 2130969072, 2130969079, 2130969087, 2130969088, 2130969092, 2130969113, 2130969134, 2130969257, 2130969377, 2130969428, 2130969435, 2130969436, 2130969572, 2130969576, 2130969704, 2130969717 };
    /**
     * A one-element array, so index 0 is its only valid index. The same value 16842931 opens
     * ARRAY_40, ARRAY_65 and ARRAY_97.
     */
    public static final int[] ARRAY_2 = new int[] { 16842931 };
    /**
     * Holds only 16843071, which is also the first element of ARRAY_25.
     */
    public static final int[] ARRAY_3 = new int[] { 16843071 };
    /**
     * Zero length: a loop over it runs no iterations, any index throws
     * ArrayIndexOutOfBoundsException, and there is no element that a writer could change.
     */
    public static final int[] ARRAY_4 = new int[0];
    /**
     * Six values. The first two, 2130968651 and 2130968658, match the first two of ARRAY_1, and
     * the last, 2130969717, matches the last element of ARRAY_1.
     */
    public static final int[] ARRAY_5 = new int[] { 2130968651, 2130968658, 2130968800, 2130969072, 2130969576, 2130969717 };
    public static final int[] ARRAY_6 = new int[] { 2130968987, 2130969119 };
    /**
     * Eight values in ascending order: one smaller value first, then seven larger ones.
     */
    public static final int[] ARRAY_7 = new int[] { 16842994, 2130968715, 2130968716, 2130969246, 2130969247, 2130969373, 2130969511, 2130969525 };
    /**
     * Has the same six values, in the same order, as ARRAY_116, but the two are separate
     * instances. ARRAY_8 == ARRAY_116 is false while Arrays.equals returns true, and a write to
     * one leaves the other unchanged.
     */
    public static final int[] ARRAY_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * Its second value, 16843161, is also the first element of ARRAY_10 and the only element of
     * ARRAY_117.
     */
    public static final int[] ARRAY_9 = new int[] { 16842960, 16843161 };
    public static final int[] ARRAY_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
    public static final int[] ARRAY_11 = new int[] { 16842964, 16843919, 16844096, 2130968965, 2130968988, 2130969236, 2130969237, 2130969562 };
    /**
     * Four values that are not consecutive: 2130969558 is skipped, so index 2 holds 2130969559,
     * not the first value plus 2.
     */
    public static final int[] ARRAY_12 = new int[] { 2130969556, 2130969557, 2130969559, 2130969560 };
    /**
     * Three consecutive values, so element i equals 2130969232 + i for i from 0 to 2.
     * Arrays.binarySearch for 2130969233 returns 1.
     */
    public static final int[] ARRAY_13 = new int[] { 2130969232, 2130969233, 2130969234 };
    public static final int[] ARRAY_14 = new int[] { 16843033, 2130969547, 2130969702, 2130969703 };
    public static final int[] ARRAY_15 = new int[] { 16843074, 2130969697, 2130969698, 2130969699 };
    /**
     * Seven values: 16842804, a run of four from 16843117 to 16843120, then 16843666 and 16843667.
     */
    public static final int[] ARRAY_16 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    public static final int[] ARRAY_17 = new int[] { 16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954, 2130968969, 2130969018, 2130969049, 2130969059, 2130969161, 2130969239, 2130969618, 2130969673 };
    /**
     * A long array in ascending order that opens with two smaller values. Its run from 2130968578
     * to 2130968590 is followed directly by 2130968592, so 2130968591 is absent here but present
     * in ARRAY_86.
     */
    public static final int[] ARRAY_18 = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968643, 2130968689, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968718, 2130968719, 2130968748, 2130968758, 2130968813, 2130968814, 2130968815, 2130968817, 2130968818, 2130968819, 2130968820, 2130968837, 2130968839, 2130968850, 2130968878, 2130968930, 2130968931, 2130968932, 2130968936, 2130968941, 2130968958, 2130968959, 2130968962, 2130968963, 2130968964, 2130969087, 2130969105, 2130969242, 2130969243, 2130969244, 2130969245, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969402, 2130969403, 2130969404, 2130969427, 2130969429, 2130969443, 2130969445, 2130969446, 2130969447, 2130969490, 2130969492, 2130969493, 2130969494, 2130969539, 2130969540, 2130969584, 2130969641, 2130969643, 2130969644, 2130969645, 2130969647, 2130969648, 2130969649, 2130969650, 2130969661, 2130969662, 2130969719, 2130969720, 2130969722, 2130969723, 2130969772, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795 };
    public static final int[] ARRAY_19 = new int[] { 2130968652, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969089, 2130969090, 2130969323, 2130969383, 2130969770, 2130969771 };
    public static final int[] ARRAY_20 = new int[] { 16843065, 2130969077, 2130969114, 2130969334, 2130969504, 2130969506, 2130969732, 2130969735, 2130969737 };
    public static final int[] ARRAY_21 = new int[] { 2130968660, 2130968965, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969080, 2130969376, 2130969395, 2130969397, 2130969398 };
    public static final int[] ARRAY_22 = new int[] { 16843072, 2130969128 };
    /**
     * Its elements at indexes 13 to 19, 2130969280 through 2130969401, are exactly the seven
     * elements of ARRAY_57 in the same order, and the array ends with the pair 2130969498 and
     * 2130969501.
     */
    public static final int[] ARRAY_23 = new int[] { 16843039, 16843040, 16843840, 2130968660, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968682, 2130968683, 2130968684, 2130969066, 2130969280, 2130969281, 2130969282, 2130969395, 2130969397, 2130969398, 2130969401, 2130969498, 2130969501 };
    /**
     * One element, so index 0 is its only valid index.
     */
    public static final int[] ARRAY_24 = new int[] { 2130968627 };
    /**
     * Holds 2130968869, 2130968870, 2130968872, 2130968873 and 2130968875. ARRAY_110 has the full
     * run from 2130968869 to 2130968875, including 2130968871 and 2130968874, which this array
     * lacks.
     */
    public static final int[] ARRAY_25 = new int[] { 16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968869, 2130968870, 2130968872, 2130968873, 2130968875 };
    public static final int[] ARRAY_26 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751, 2130968752, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968774, 2130968775, 2130968776, 2130968778, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968979, 2130969078, 2130969093, 2130969097, 2130969461, 2130969498, 2130969501, 2130969508, 2130969663, 2130969678 };
    /**
     * Shares 2130969495 and 2130969527 with ARRAY_72 but has 2130969526 between them, which
     * ARRAY_72 lacks.
     */
    public static final int[] ARRAY_27 = new int[] { 2130968750, 2130968770, 2130968771, 2130968772, 2130969495, 2130969526, 2130969527 };
    public static final int[] ARRAY_28 = new int[] { 2130969115, 2130969117, 2130969118 };
    public static final int[] ARRAY_29 = new int[] { 2130968789, 2130968792 };
    public static final int[] ARRAY_30 = new int[] { 2130968790, 2130969311, 2130969496 };
    public static final int[] ARRAY_31 = new int[] { 2130968804, 2130968805, 2130968806, 2130968876, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969004, 2130969061, 2130969326, 2130969480, 2130969482, 2130969563, 2130969704, 2130969706, 2130969707, 2130969714, 2130969718 };
    public static final int[] ARRAY_32 = new int[] { 2130969170, 2130969171 };
    public static final int[] ARRAY_33 = new int[] { 16843173, 16843551, 16844359, 2130968628, 2130969157 };
    public static final int[] ARRAY_34 = new int[] { 16843015, 2130968713, 2130968720, 2130968721 };
    /**
     * A long ascending array. It holds 2130969190 and 2130969213, which ARRAY_38 lacks, and it
     * skips 2130969042 and 2130969218; 2130969218 appears in ARRAY_40.
     */
    public static final int[] ARRAY_35 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968671, 2130968672, 2130968673, 2130968744, 2130968858, 2130968859, 2130968945, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969068, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969230, 2130969235, 2130969367, 2130969368, 2130969410, 2130969417, 2130969425, 2130969437, 2130969438, 2130969439, 2130969740, 2130969742, 2130969744, 2130969777 };
    /**
     * Shares many values with ARRAY_35 and ARRAY_38, but holds its own run of small values from
     * 16842965 to 16842969, which neither of those arrays has.
     */
    public static final int[] ARRAY_36 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673, 2130968744, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968855, 2130968858, 2130968859, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969068, 2130969164, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969230, 2130969231, 2130969235 };
    public static final int[] ARRAY_37 = new int[] { 2130968861, 2130969421 };
    /**
     * Close to ARRAY_35 but not equal. For example, it adds 16843189, 16843190, 2130968854 and
     * 2130968929, and it omits 2130969190, 2130969213, 2130969437, 2130969438, 2130969740 and
     * 2130969777. Arrays.equals between the two is therefore false.
     */
    public static final int[] ARRAY_38 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968671, 2130968672, 2130968673, 2130968744, 2130968854, 2130968858, 2130968859, 2130968929, 2130968945, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969068, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969230, 2130969235, 2130969367, 2130969368, 2130969410, 2130969417, 2130969425, 2130969439, 2130969742, 2130969744 };
    public static final int[] ARRAY_39 = new int[] { 2130969156, 2130969561 };
    /**
     * Starts with the single value of ARRAY_2 and holds 2130969218, the value that ARRAY_35 and
     * ARRAY_38 skip.
     */
    public static final int[] ARRAY_40 = new int[] { 16842931, 2130969167, 2130969168, 2130969169, 2130969218, 2130969228, 2130969229 };
    /**
     * Its run from 2130968909 to 2130968918 skips 2130968915, a value that ARRAY_1 holds at index
     * 9.
     */
    public static final int[] ARRAY_41 = new int[] { 2130968641, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968916, 2130968917, 2130968918, 2130969332 };
    public static final int[] ARRAY_42 = new int[] { 2130968639, 2130968640, 2130968668, 2130968812, 2130968950, 2130969065, 2130969538, 2130969685 };
    /**
     * Holds only 2130968965, a value that also appears in ARRAY_1, ARRAY_11, ARRAY_21, ARRAY_44,
     * ARRAY_46 and several other arrays.
     */
    public static final int[] ARRAY_43 = new int[] { 2130968965 };
    public static final int[] ARRAY_44 = new int[] { 2130968803, 2130968965, 2130968998, 2130969078, 2130969508, 2130969521 };
    /**
     * Two consecutive values. ARRAY_47 holds only the first of them.
     */
    public static final int[] ARRAY_45 = new int[] { 2130968674, 2130968675 };
    public static final int[] ARRAY_46 = new int[] { 16842766, 2130968660, 2130968661, 2130968688, 2130968965, 2130968979, 2130969010, 2130969011, 2130969078, 2130969091, 2130969325, 2130969434, 2130969461, 2130969498, 2130969501, 2130969508, 2130969764 };
    /**
     * A one-element array equal in content to the first element of ARRAY_45. It is a separate
     * instance.
     */
    public static final int[] ARRAY_47 = new int[] { 2130968674 };
    public static final int[] ARRAY_48 = new int[] { 2130969145, 2130969240 };
    /**
     * Seven consecutive values, so element i equals 2130969051 + i for i from 0 to 6. The last
     * index, 6, holds 2130969057.
     */
    public static final int[] ARRAY_49 = new int[] { 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057 };
    public static final int[] ARRAY_50 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969048, 2130969058, 2130969059, 2130969060, 2130969749 };
    public static final int[] ARRAY_51 = new int[] { 16843017, 16843264, 2130969063 };
    /**
     * Three values. ARRAY_53 is this array without its middle element 16842960.
     */
    public static final int[] ARRAY_52 = new int[] { 16842755, 16842960, 16842961 };
    /**
     * Equal to ARRAY_52 with index 1 removed, so index 1 here holds 16842961, which sits at index
     * 2 in ARRAY_52.
     */
    public static final int[] ARRAY_53 = new int[] { 16842755, 16842961 };
    /**
     * Twelve values in ascending order, all from the smaller range.
     */
    public static final int[] ARRAY_54 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] ARRAY_55 = new int[] { 16843173, 16844052 };
    /**
     * Fourteen values in ascending order, including the consecutive run from 2130969106 to
     * 2130969109.
     */
    public static final int[] ARRAY_56 = new int[] { 2130968630, 2130968685, 2130968706, 2130968877, 2130968906, 2130969106, 2130969107, 2130969108, 2130969109, 2130969393, 2130969475, 2130969476, 2130969477, 2130969779 };
    /**
     * Matches ARRAY_23 from index 13 through index 19, element for element.
     */
    public static final int[] ARRAY_57 = new int[] { 2130969280, 2130969281, 2130969282, 2130969395, 2130969397, 2130969398, 2130969401 };
    /**
     * Its run from 16843551 to 16843560 is complete here. ARRAY_59 and ARRAY_61 drop 16843552 and
     * 16843553 from it, and ARRAY_130 drops only 16843551.
     */
    public static final int[] ARRAY_58 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969064, 2130969367, 2130969369, 2130969740, 2130969742, 2130969744 };
    /**
     * Twenty-one values. It matches ARRAY_61 up to 2130969744, after which this array ends with
     * 2130969781 to 2130969785 while ARRAY_61 ends with 2130969780 to 2130969784.
     */
    public static final int[] ARRAY_59 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969064, 2130969367, 2130969369, 2130969742, 2130969744, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785 };
    public static final int[] ARRAY_60 = new int[] { 2130968908, 2130968945, 2130969064, 2130969154, 2130969369, 2130969410, 2130969412, 2130969413, 2130969414, 2130969415, 2130969528, 2130969742 };
    /**
     * The same length as ARRAY_59 and equal to it except in the final five-value run, which here
     * starts one lower, at 2130969780, so the two arrays differ at the first and last slots of
     * that run.
     */
    public static final int[] ARRAY_61 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969064, 2130969367, 2130969369, 2130969742, 2130969744, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784 };
    public static final int[] ARRAY_62 = new int[] { 2130969064, 2130969369, 2130969370, 2130969371, 2130969385, 2130969387, 2130969388, 2130969746, 2130969747, 2130969748, 2130969774, 2130969775, 2130969776 };
    /**
     * Its long run from 2130969172 goes straight from 2130969205 to 2130969207, so 2130969206 is
     * absent here but present in ARRAY_101.
     */
    public static final int[] ARRAY_63 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968671, 2130968672, 2130968673, 2130968744, 2130968858, 2130968859, 2130969068, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969230, 2130969235, 2130969324, 2130969328, 2130969333, 2130969337 };
    public static final int[] ARRAY_64 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968934, 2130968939, 2130969329, 2130969507 };
    public static final int[] ARRAY_65 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ARRAY_66 = new int[] { 2130969112, 2130969116 };
    public static final int[] ARRAY_67 = new int[] { 16843436, 16843437 };
    /**
     * Four consecutive values: element i equals 2130968653 + i.
     */
    public static final int[] ARRAY_68 = new int[] { 2130968653, 2130968654, 2130968655, 2130968656 };
    /**
     * Six consecutive values, from 2130969283 to 2130969288.
     */
    public static final int[] ARRAY_69 = new int[] { 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288 };
    public static final int[] ARRAY_70 = new int[] { 16843296, 2130969523, 2130969524 };
    /**
     * Twenty-one values. It holds 2130968886, the value that ARRAY_109 skips in its run.
     */
    public static final int[] ARRAY_71 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968886, 2130968965, 2130969092, 2130969094, 2130969095, 2130969096, 2130969098, 2130969099, 2130969461, 2130969498, 2130969501, 2130969564, 2130969565 };
    /**
     * Its last two values, 2130969495 and 2130969527, are also in ARRAY_27, where 2130969526 sits
     * between them.
     */
    public static final int[] ARRAY_72 = new int[] { 2130968749, 2130969495, 2130969527 };
    /**
     * Ten values ending in the consecutive run from 2130969796 to 2130969798.
     */
    public static final int[] ARRAY_73 = new int[] { 16843277, 2130968919, 2130968920, 2130968921, 2130968922, 2130969382, 2130969444, 2130969796, 2130969797, 2130969798 };
    public static final int[] ARRAY_74 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969126, 2130969138, 2130969139, 2130969146, 2130969147, 2130969151 };
    public static final int[] ARRAY_75 = new int[] { 16843237, 2130968725, 2130968751, 2130968753, 2130968754, 2130968755, 2130968756, 2130969461, 2130969498, 2130969501, 2130969558, 2130969564, 2130969565 };
    /**
     * Three values. ARRAY_78 is this array without the middle value 2130968740, and ARRAY_121
     * holds only the last value.
     */
    public static final int[] ARRAY_76 = new int[] { 2130968720, 2130968740, 2130969765 };
    public static final int[] ARRAY_77 = new int[] { 2130968935, 2130968937, 2130968938, 2130968940, 2130969162 };
    /**
     * Equal to ARRAY_76 with index 1 removed, so 2130969765 sits at index 1 here and at index 2 in
     * ARRAY_76.
     */
    public static final int[] ARRAY_78 = new int[] { 2130968720, 2130969765 };
    /**
     * The pair 2130969498 and 2130969501 also appears side by side in several other arrays, for
     * example ARRAY_23, ARRAY_46 and ARRAY_126.
     */
    public static final int[] ARRAY_79 = new int[] { 2130969498, 2130969501 };
    /**
     * Differs from ARRAY_81 only at index 0, where this array holds 16843958 and ARRAY_81 holds
     * 16842804.
     */
    public static final int[] ARRAY_80 = new int[] { 16843958, 16844159, 2130969239 };
    public static final int[] ARRAY_81 = new int[] { 16842804, 16844159, 2130969239 };
    public static final int[] ARRAY_82 = new int[] { 2130968791, 2130969155 };
    public static final int[] ARRAY_83 = new int[] { 2130969258, 2130969260, 2130969376, 2130969573, 2130969705 };
    /**
     * Six values. ARRAY_86 contains its first five, but after 16843231 it continues with 16843233,
     * so 16843232 is only here.
     */
    public static final int[] ARRAY_85 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] ARRAY_86 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968862, 2130969098, 2130969099, 2130969384, 2130969505, 2130969725 };
    public static final int[] ARRAY_87 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969433, 2130969566 };
    /**
     * Six consecutive values, from 2130969338 to 2130969343.
     */
    public static final int[] ARRAY_88 = new int[] { 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343 };
    public static final int[] ARRAY_89 = new int[] { 2130968632, 2130968633, 2130968945, 2130969366, 2130969368, 2130969410, 2130969437, 2130969438, 2130969439, 2130969742 };
    public static final int[] ARRAY_90 = new int[] { 2130969386, 2130969389 };
    public static final int[] ARRAY_91 = new int[] { 2130968637, 2130968907, 2130969164, 2130969344, 2130969367, 2130969509 };
    public static final int[] ARRAY_92 = new int[] { 2130968923, 2130969165 };
    /**
     * Three consecutive values, from 2130969615 to 2130969617.
     */
    public static final int[] ARRAY_93 = new int[] { 2130969615, 2130969616, 2130969617 };
    public static final int[] ARRAY_94 = new int[] { 16843093, 16843097, 16843173, 2130969279, 2130969498 };
    public static final int[] ARRAY_95 = new int[] { 2130968660, 2130968965, 2130969124, 2130969125, 2130969130, 2130969131, 2130969135, 2130969136, 2130969137, 2130969149, 2130969150, 2130969151, 2130969160, 2130969330 };
    public static final int[] ARRAY_96 = new int[] { 2130969071, 2130969133, 2130969331, 2130969395, 2130969401 };
    public static final int[] ARRAY_97 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968691, 2130968937, 2130968938, 2130968956, 2130968965, 2130969071, 2130969125, 2130969127, 2130969129, 2130969130, 2130969131, 2130969132, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969148, 2130969151, 2130969152, 2130969330, 2130969498, 2130969501, 2130969567, 2130969568, 2130969569, 2130969570, 2130969726 };
    public static final int[] ARRAY_98 = new int[] { 2130968788, 2130969614 };
    /**
     * Nineteen values, including the consecutive runs from 2130969542 to 2130969546 and from
     * 2130969727 to 2130969729.
     */
    public static final int[] ARRAY_99 = new int[] { 2130968642, 2130968942, 2130968943, 2130968944, 2130969238, 2130969320, 2130969327, 2130969372, 2130969380, 2130969391, 2130969474, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969727, 2130969728, 2130969729 };
    /**
     * Declared between ARRAY_99 and ARRAY_100. Static initializers run in textual order, but no
     * array refers to another, so the position affects no value. Its first value, 16843126, is
     * also in ARRAY_114.
     */
    public static final int[] ARRAY_119 = new int[] { 16843126, 16843465, 2130969392 };
    /**
     * One element, so index 0 is its only valid index.
     */
    public static final int[] ARRAY_100 = new int[] { 2130969555 };
    /**
     * Holds 2130969206, the value that ARRAY_63 skips in its long run.
     */
    public static final int[] ARRAY_101 = new int[] { 16842972, 16843551, 2130969206, 2130969367, 2130969777 };
    /**
     * Holds only 2130969311, which is also the middle element of ARRAY_30.
     */
    public static final int[] ARRAY_102 = new int[] { 2130969311 };
    public static final int[] ARRAY_103 = new int[] { 2130969335, 2130969769 };
    public static final int[] ARRAY_104 = new int[] { 2130969394, 2130969400 };
    public static final int[] ARRAY_105 = new int[] { 16842948, 16842987, 16842993, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969166, 2130969459, 2130969537, 2130969548 };
    /**
     * A single element, 2130969120; any index other than 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ARRAY_106 = new int[] { 2130969120 };
    public static final int[] ARRAY_107 = new int[] { 2130968681 };
    public static final int[] ARRAY_108 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968793, 2130968853, 2130968924, 2130969067, 2130969100, 2130969163, 2130969440, 2130969441, 2130969488, 2130969489, 2130969571, 2130969580, 2130969778 };
    /**
     * Ten values made of two runs, 2130968881 to 2130968885 and 2130968887 to 2130968891. Element
     * i equals 2130968881 + i only for i up to 4; index 5 holds 2130968887.
     */
    public static final int[] ARRAY_109 = new int[] { 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891 };
    /**
     * Eleven values: the full run from 2130968869 to 2130968875, then 2130969498, 2130969501,
     * 2130969564 and 2130969565.
     */
    public static final int[] ARRAY_110 = new int[] { 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969498, 2130969501, 2130969564, 2130969565 };
    public static final int[] ARRAY_111 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969069, 2130969070, 2130969158, 2130969159, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969694, 2130969695, 2130969696, 2130969700, 2130969732, 2130969733, 2130969734, 2130969736 };
    /**
     * Three consecutive values, from 2130969530 to 2130969532.
     */
    public static final int[] ARRAY_112 = new int[] { 2130969530, 2130969531, 2130969532 };
    public static final int[] ARRAY_113 = new int[] { 16843039, 2130968612, 2130968634, 2130968657, 2130968660, 2130968661, 2130968965, 2130969321 };
    /**
     * Ends with 2130969428, which ARRAY_1 and ARRAY_128 also hold.
     */
    public static final int[] ARRAY_114 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969428 };
    /**
     * Its second value, 2130968860, is also the first element of ARRAY_132.
     */
    public static final int[] ARRAY_115 = new int[] { 16842960, 2130968860 };
    /**
     * Has the same contents as ARRAY_8, as a separate instance, so the two must be edited
     * separately to stay equal.
     */
    public static final int[] ARRAY_116 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * A single element, 16843161, also found in ARRAY_9 and ARRAY_10.
     */
    public static final int[] ARRAY_117 = new int[] { 16843161 };
    public static final int[] ARRAY_118 = new int[] { 2130968925 };
    public static final int[] ARRAY_120 = new int[] { 16843044, 16843045, 16843074, 2130969510, 2130969541, 2130969582, 2130969583, 2130969585, 2130969691, 2130969692, 2130969693, 2130969731, 2130969738, 2130969739 };
    /**
     * Holds only 2130969765, the last value of both ARRAY_76 and ARRAY_78.
     */
    public static final int[] ARRAY_121 = new int[] { 2130969765 };
    public static final int[] ARRAY_122 = new int[] { 16842754, 16842994, 16843087 };
    /**
     * Twenty-six values in ascending order. Element i equals 2130969586 + i only for i from 0 to
     * 21. After that, 2130969608 and 2130969610 are skipped, so index 22 holds 2130969609 and
     * index 23 holds 2130969611.
     */
    public static final int[] ARRAY_123 = new int[] { 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969609, 2130969611, 2130969612, 2130969613 };
    public static final int[] ARRAY_124 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969049, 2130969059, 2130969618, 2130969673 };
    public static final int[] ARRAY_125 = new int[] { 2130969668 };
    /**
     * A long ascending array with several consecutive runs, for example 2130968695 to 2130968705
     * and 2130968892 to 2130968897. Within it, 2130969498 and 2130969501 again appear side by
     * side.
     */
    public static final int[] ARRAY_126 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968989, 2130969073, 2130969074, 2130969075, 2130969076, 2130969083, 2130969084, 2130969085, 2130969086, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969418, 2130969419, 2130969420, 2130969430, 2130969431, 2130969432, 2130969498, 2130969501, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969577, 2130969578, 2130969579 };
    public static final int[] ARRAY_127 = new int[] { 16842804, 2130968977, 2130968978 };
    /**
     * Thirty values in ascending order. It contains the same run from 2130968863 to 2130968868 as
     * ARRAY_1, along with 2130969428.
     */
    public static final int[] ARRAY_128 = new int[] { 16842927, 16843072, 2130968714, 2130968801, 2130968802, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969257, 2130969259, 2130969322, 2130969330, 2130969374, 2130969375, 2130969428, 2130969572, 2130969574, 2130969575, 2130969704, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969715, 2130969716 };
    public static final int[] ARRAY_129 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660 };
    /**
     * Twelve values: the run from 16843552 to 16843560, which is ARRAY_58's run without its first
     * value, then 16843770, 16843840 and 2130969740.
     */
    public static final int[] ARRAY_130 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969740 };
    public static final int[] ARRAY_131 = new int[] { 16842960, 2130968649, 2130968856, 2130968857, 2130968960, 2130969165, 2130969364, 2130969410, 2130969549, 2130969741, 2130969743 };
    /**
     * Five values: 2130968860, followed by the consecutive run from 2130969453 to 2130969456.
     */
    public static final int[] ARRAY_132 = new int[] { 2130968860, 2130969453, 2130969454, 2130969455, 2130969456 };
    public static final int[] ARRAY_133 = new int[] { 16842752, 16842970, 2130969396, 2130969399, 2130969683 };
    public static final int[] ARRAY_134 = new int[] { 16842964, 2130968660, 2130968661 };
    /**
     * A single element, 16842948; the same value opens ARRAY_35, ARRAY_36, ARRAY_38 and ARRAY_63.
     */
    public static final int[] ARRAY_135 = new int[] { 16842948 };
    /**
     * The last array in the class, holding three values in ascending order. Its last two, 16842994
     * and 16842995, are consecutive.
     */
    public static final int[] ARRAY_136 = new int[] { 16842960, 16842994, 16842995 };
}
