/*
 * Holds tables of integer attribute ids as public static int arrays, plus public static int
 * positions that pick single entries out of those arrays. There are no methods and nothing is
 * computed at run time: one static initializer fills all the arrays and then all the position
 * fields, once, when the class is first initialized. A caller pairs an array with a position and
 * reads array[position], so each position is meaningful only against the layout its array receives
 * here. None of the fields is final, so each holds whatever was last stored into it.
 */
package app.ids3;

/**
 * Styleable attribute id arrays and the indexes of attributes within them.
 */
public final class AttributeIds
{
	/**
	 * The array fields from here on are null until the static initializer runs. They are not
	 * final, so they are not constant variables, and any read from another class triggers class
	 * initialization first. A caller therefore never sees them unfilled.
	 */
	public static int[] attrLista;
	public static int[] attrListb;
	public static int[] attrListc;
	public static int[] attrListd;
	public static int[] attrListe;
	public static int[] attrListf;
	public static int[] attrListg;
	public static int[] attrListh;
	public static int[] attrListi;
	public static int[] attrListj;
	public static int[] attrListk;
	public static int[] attrListl;
	public static int[] attrListm;
	public static int[] attrListq;
	public static int[] attrListr;
	public static int[] attrLists;
	public static int[] attrListt;
	public static int[] attrListu;
	public static int[] attrListv;
	public static int[] attrListw;
	public static int[] attrListx;
	public static int[] attrListy;
	public static int[] attrListz;
	public static int[] attrListA;
	public static int[] attrListY;
	public static int[] attrListZ;

	/**
	 * Each array field is only a reference to one shared array object. A caller that writes into
	 * an element changes what every later reader of that field sees. The values written in the
	 * initializer are not restored.
	 */
	public static int[] attrLista0;
	public static int[] attrListb0;
	public static int[] attrListd0;
	public static int[] attrListe0;
	public static int[] attrListT0;
	public static int[] attrListU0;
	public static int[] attrListV0;
	public static int[] attrListY0;

	/**
	 * attrListJ1, declared here, and attrListJ1X further down are separate fields filled with
	 * different arrays, holding 111 and 18 entries respectively.
	 */
	public static int[] attrListc1;
	public static int[] attrListd1;
	public static int[] attrListe1;
	public static int[] attrListf1;
	public static int[] attrListg1;
	public static int[] attrListh1;
	public static int[] attrListi1;
	public static int[] attrListJ1;
	public static int[] attrListk1;
	public static int[] attrListl1;
	public static int[] attrListm1;
	public static int[] attrListn1;
	public static int[] attrListo1;
	public static int[] attrListp1;
	public static int[] attrListq1;
	public static int[] attrListt1;
	public static int[] attrListu1;
	public static int[] attrListw1;
	public static int[] attrListx1;
	public static int[] attrListy1;
	public static int[] attrListz1;

	/**
	 * In this group, attrListD1 and attrListE1 differ by one value, and attrListK1 and attrListM1
	 * share their first sixteen entries. Their assignments in the initializer show where the
	 * layouts diverge.
	 */
	public static int[] attrListD1;
	public static int[] attrListE1;
	public static int[] attrListF1;
	public static int[] attrListG1;
	public static int[] attrListH1;
	public static int[] attrListI1;
	public static int[] attrListJ1X;
	public static int[] attrListK1;
	public static int[] attrListL1;
	public static int[] attrListM1;
	public static int[] attrListN1;
	public static int[] attrListO1;
	public static int[] attrListP1;
	public static int[] attrListQ1;
	public static int[] attrListR1;
	public static int[] attrListS1;
	public static int[] attrListT1;

	/**
	 * attrListZ1 and several arrays declared below are filled with runs of consecutive values. For
	 * such an array, a position maps to a value by simple addition; the assignments below give
	 * worked cases.
	 */
	public static int[] attrListZ1;
	public static int[] attrLista2;
	public static int[] attrListi2;
	public static int[] attrListD2;
	public static int[] attrListI2;
	public static int[] attrListS2;

	/**
	 * attrListr3, declared here, is filled with two values that also occur in attrListe3, but each
	 * field gets its own array object.
	 */
	public static int[] attrListd3;
	public static int[] attrListe3;
	public static int[] attrListp3;
	public static int[] attrListq3;
	public static int[] attrListr3;
	public static int[] attrListu3;
	public static int[] attrListx3;
	public static int[] attrListy3;

	/**
	 * attrListy3 and attrListC3 are filled with three values each and differ only in the first
	 * one.
	 */
	public static int[] attrListC3;
	public static int[] attrListG3;
	public static int[] attrListH3;

	/**
	 * The fields in this run are filled in the same order as they are declared, from attrListN3
	 * through attrListE5.
	 */
	public static int[] attrListN3;
	public static int[] attrListO3;
	public static int[] attrListP3;
	public static int[] attrListQ3;
	public static int[] attrListR3;
	public static int[] attrListS3;
	public static int[] attrListT3;
	public static int[] attrListU3;
	public static int[] attrListV3;
	public static int[] attrListW3;
	public static int[] attrListX3;
	public static int[] attrListY3;
	public static int[] attrListZ3;
	public static int[] attrLista4;
	public static int[] attrListb4;
	public static int[] attrListc4;
	public static int[] attrListd4;
	/**
	 * This field is spelled attrliste4, with a lower-case l, and no field named attrListe4 exists
	 * here. Code must use the name exactly as declared; attrliste7 below follows the same
	 * spelling.
	 */
	public static int[] attrliste4;
	public static int[] attrListf4;
	public static int[] attrListh4;
	public static int[] attrListi4;
	public static int[] attrListj4;
	public static int[] attrListl4;
	public static int[] attrListm4;
	public static int[] attrListo4;
	public static int[] attrListp4;
	public static int[] attrListq4;
	public static int[] attrListB4;
	public static int[] attrListL4;
	public static int[] attrListR4;
	public static int[] attrListS4;
	public static int[] attrListT4;
	public static int[] attrListe5;
	public static int[] attrListf5;
	public static int[] attrListg5;
	public static int[] attrListh5;
	public static int[] attrListi5;
	public static int[] attrListj5;
	public static int[] attrListk5;
	public static int[] attrListm5;
	public static int[] attrListn5;
	public static int[] attrListo5;
	public static int[] attrListC5;
	public static int[] attrListE5;

	/**
	 * Last group of arrays. The ints declared after it are positions into arrays, not attribute
	 * ids.
	 */
	public static int[] attrListZ6;
	public static int[] attrListd7;
	public static int[] attrliste7;
	public static int[] attrListf7;
	public static int[] attrListg7;
	public static int[] attrListh7;
	public static int[] attrListi7;
	public static int[] attrListj7;
	public static int[] attrListk7;
	public static int[] attrListl7;
	/**
	 * The int fields from here on hold positions into the arrays above. Each defaults to 0 until
	 * the static initializer assigns it a value between 0 and 73. A position is valid only for an
	 * array longer than the position itself; for example, 73 needs at least 74 entries.
	 */
	public static int idA0;
	public static int idA1;
	public static int idA2;
	public static int idA3;
	public static int idA4;
	public static int idA5;
	public static int idA6;
	public static int idB;
	public static int idB0;
	public static int idB1;
	public static int idB2;
	public static int idB3;
	public static int idB5;
	public static int idB6;
	public static int idC;
	public static int idC0;
	public static int idC1;
	public static int idC2;
	public static int idC4;
	public static int idC6;
	public static int idD;
	public static int idD0;
	public static int idD3;
	public static int idD4;
	public static int idD5;
	public static int idD6;
	public static int idE;
	public static int idE0;
	public static int idE2;
	public static int idE3;
	public static int idE4;
	public static int idE6;
	public static int idF;
	public static int idF0;
	public static int idF2;
	public static int idF3;
	public static int idF4;
	public static int idF5;
	public static int idF6;
	public static int idG;
	public static int idG0;
	public static int idG2;
	public static int idG4;
	public static int idG5;
	public static int idG6;
	public static int idH;
	public static int idH0;
	public static int idH2;
	public static int idH4;
	public static int idH5;
	public static int idH6;
	public static int idI;
	public static int idI0;
	public static int idI3;
	public static int idI4;
	public static int idI5;
	public static int idI6;
	public static int idJ;
	public static int idJ0;
	public static int idJ2;
	public static int idJ3;
	public static int idJ4;
	public static int idJ5;
	public static int idJ6;
	public static int idK;
	public static int idK0;
	public static int idK2;
	public static int idK3;
	public static int idK4;
	public static int idK5;
	public static int idK6;
	public static int idL;
	public static int idL0;
	public static int idL2;
	public static int idL3;
	public static int idL5;
	public static int idL6;
	public static int idM;
	public static int idM0;
	public static int idM2;
	public static int idM3;
	public static int idM4;
	public static int idM5;
	public static int idM6;
	public static int idN;
	public static int idN0;
	public static int idN2;
	public static int idN4;
	public static int idN5;
	public static int idN6;
	public static int idO;
	public static int idO0;
	public static int idO2;
	public static int idO4;
	public static int idO5;
	public static int idO6;
	public static int idP;
	public static int idP0;
	public static int idP2;
	public static int idP4;
	public static int idP5;
	public static int idP6;
	public static int idQ;
	public static int idQ0;
	public static int idQ2;
	public static int idQ4;
	public static int idQ5;
	public static int idQ6;
	public static int idR;
	public static int idR0;
	public static int idR2;
	public static int idR5;
	public static int idR6;
	public static int idS;
	public static int idS0;
	public static int idS5;
	public static int idS6;
	public static int idT;
	public static int idT2;
	public static int idT5;
	public static int idT6;
	public static int idU;
	public static int idU1;
	public static int idU2;
	public static int idU4;
	public static int idU5;
	public static int idU6;
	public static int idV;
	public static int idV1;
	public static int idV2;
	public static int idV4;
	public static int idV5;
	public static int idV6;
	public static int idW;
	public static int idW0;
	public static int idW1;
	public static int idW2;
	public static int idW4;
	public static int idW5;
	public static int idW6;
	public static int idX;
	public static int idX0;
	public static int idX1;
	public static int idX2;
	public static int idX4;
	public static int idX5;
	public static int idX6;
	public static int idY1;
	public static int idY2;
	public static int idY4;
	public static int idY5;
	public static int idY6;
	public static int idZ0;
	public static int idZ2;
	public static int idZ4;
	public static int idZ5;
	public static int ida1;
	public static int ida3;
	public static int ida5;
	public static int ida6;
	public static int ida7;
	public static int idb1;
	public static int idb2;
	public static int idb3;
	public static int idb5;
	public static int idb6;
	public static int idb7;
	public static int idc0;
	public static int idc2;
	public static int idc3;
	public static int idc5;
	public static int idc6;
	public static int idc7;
	public static int idd2;
	public static int idd5;
	public static int idd6;
	public static int ide2;
	public static int ide6;
	public static int idf0;
	public static int idf2;
	public static int idf3;
	public static int idf6;
	public static int idg0;
	public static int idg2;
	public static int idg3;
	public static int idg4;
	public static int idg6;
	public static int idh0;
	public static int idh2;
	public static int idh3;
	public static int idh6;
	public static int idi0;
	public static int idi3;
	public static int idi6;
	public static int idj0;
	public static int idj2;
	public static int idj3;
	public static int idj6;
	public static int idk0;
	public static int idk2;
	public static int idk3;
	public static int idk4;
	public static int idk6;
	public static int idl0;
	public static int idl2;
	public static int idl3;
	public static int idl5;
	public static int idl6;
	public static int idm0;
	public static int idm2;
	public static int idm3;
	public static int idm6;
	public static int idn;
	public static int idn0;
	public static int idn2;
	public static int idn3;
	public static int idn4;
	public static int idn6;
	public static int ido;
	public static int ido0;
	public static int ido2;
	public static int ido3;
	public static int ido6;
	public static int idp;
	public static int idp0;
	public static int idp2;
	public static int idp5;
	public static int idp6;
	public static int idq0;
	public static int idq2;
	public static int idq5;
	public static int idq6;
	public static int idr0;
	public static int idr1;
	public static int idr2;
	public static int idr4;
	public static int idr5;
	public static int idr6;
	public static int ids0;
	public static int ids1;
	public static int ids2;
	public static int ids3;
	public static int ids4;
	public static int ids5;
	public static int ids6;
	public static int idt0;
	public static int idt2;
	public static int idt3;
	public static int idt4;
	public static int idt5;
	public static int idt6;
	public static int idu0;
	public static int idu2;
	public static int idu4;
	public static int idu5;
	public static int idu6;
	public static int idv0;
	public static int idv1;
	public static int idv2;
	public static int idv3;
	public static int idv4;
	public static int idv5;
	public static int idv6;
	public static int idw0;
	public static int idw2;
	public static int idw3;
	public static int idw4;
	public static int idw5;
	public static int idw6;
	public static int idx0;
	public static int idx2;
	public static int idx4;
	public static int idx5;
	public static int idx6;
	public static int idy0;
	public static int idy2;
	public static int idy4;
	public static int idy5;
	public static int idy6;
	public static int idz0;
	public static int idz2;
	public static int idz3;
	public static int idz4;
	public static int idz5;
	public static int idz6;

	/**
	 * The class carries no instance state and has no methods, so an instance offers nothing beyond
	 * the static fields. The constructor body is empty.
	 */
	public AttributeIds()
	{
	}

	/**
	 * Runs once, at class initialization, assigning fields in textual order: every array first,
	 * then every position. No array assignment reads another field, so the array assignments do
	 * not depend on one another's order. Each position, though, matches one layout set here;
	 * inserting or removing an array entry shifts every later entry, and any position pointing
	 * past that point would then read a different value.
	 */
	static 
	{
		// 29 entries, all written in decimal, rising from left to right, so the last valid index
		// is 28. Five of its values (2130968653, 2130968664, 2130969129, 2130969693, 2130969834)
		// are repeated in attrListe.
		attrLista = (new int[]{
			2130968653, 2130968664, 2130968665, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968944, 
			2130968963, 2130968964, 2130968999, 2130969129, 2130969137, 2130969145, 2130969146, 2130969150, 2130969166, 2130969193, 
			2130969314, 2130969467, 2130969525, 2130969535, 2130969536, 2130969689, 2130969693, 2130969819, 2130969834
		});
		// Single entry, so only index 0 is readable; any other index throws
		// ArrayIndexOutOfBoundsException. The same value, 0x010100b3, is the first entry of
		// attrListl1, attrListQ1 and attrListZ3.
		attrListb = (new int[] {
			0x010100b3
		});
		// Single entry. 0x0101013f is also index 0 of attrLista0 and appears in larger arrays such
		// as attrListg1, attrListJ1, attrListE5 and attrliste7.
		attrListc = (new int[] {
			0x0101013f
		});
		// Zero-length array. Its length is 0 and a loop over it runs no iterations, but every
		// index, including 0, throws ArrayIndexOutOfBoundsException.
		attrListd = new int[0];
		// Six entries; every value except 2130968809 at index 2 also appears in attrLista.
		attrListe = (new int[] {
			2130968653, 2130968664, 2130968809, 2130969129, 2130969693, 2130969834
		});
		attrListf = (new int[] {
			2130969027, 2130969173
		});
		// Eight entries: one hex-written value at index 0, then seven decimal ones. The
		// hex-written values in this class are all far smaller than the decimal ones, so within
		// each array they come first and the order still rises.
		attrListg = (new int[] {
			0x010100f2, 2130968738, 2130968741, 2130969303, 2130969304, 2130969463, 2130969616, 2130969637
		});
		// Six hex-written values. attrListg5 below is filled with the same six values in the same
		// order, but it is a separate array, so a write to one is not seen through the other.
		attrListh = (new int[] {
			0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
		});
		// Two entries. 0x01010199 sits at index 1 here, at index 0 of attrListj, and is the only
		// entry of attrListh5.
		attrListi = (new int[] {
			0x010100d0, 0x01010199
		});
		attrListj = (new int[] {
			0x01010199, 0x01010449, 0x0101044a, 0x0101044b
		});
		// Nine entries: three hex-written values at indexes 0 to 2, then six decimal ones from
		// index 3. Index 3 reads 2130968999, a value shared by many arrays here.
		attrListk = (new int[] {
			0x010100d4, 0x0101048f, 0x01010540, 2130968999, 2130969028, 2130969292, 2130969293, 2130969294, 2130969679
		});
		attrListl = (new int[] {
			2130969670, 2130969671, 2130969675, 2130969676
		});
		attrListm = (new int[] {
			2130969287, 2130969288, 2130969289
		});
		// Second zero-length array, behaving like attrListd: length 0, and any index read throws.
		attrListq = new int[0];
		// Four entries: index 0 reads 0x01010119 and index 3 reads 2130969817. attrLists below has
		// the same one-hex-then-three-decimal shape.
		attrListr = (new int[] {
			0x01010119, 2130969658, 2130969816, 2130969817
		});
		attrLists = (new int[] {
			0x01010142, 2130969809, 2130969810, 2130969811
		});
		// Seven entries, all written in hex, so no decimal id appears in this array.
		attrListt = (new int[] {
			0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
		});
		// 22 entries: 0x01010034 at index 0, then 21 decimal values. Four of them (2130969101,
		// 2130969111, 2130969738, 2130969787) are also the last four entries of attrListo5, at
		// indexes 12 to 15 there.
		attrListu = (new int[] {
			0x01010034, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968979, 2130968980, 2130968981, 2130968982, 
			2130968984, 2130968985, 2130968986, 2130968987, 2130969003, 2130969065, 2130969101, 2130969111, 2130969222, 2130969296, 
			2130969738, 2130969787
		});
		// 127 entries, the largest array in the class, so the last valid index is 126. Two
		// hex-written values come first, then 125 decimal ones. The decimal run is not contiguous;
		// for example, it goes from 2130968588 straight to 2130968590.
		attrListv = (new int[] {
			0x01010057, 0x010100ae, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 
			2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 
			2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 
			2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968617, 2130968618, 2130968619, 2130968620, 2130968642, 
			2130968709, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744, 2130968761, 2130968772, 
			2130968822, 2130968823, 2130968824, 2130968826, 2130968827, 2130968828, 2130968829, 2130968854, 2130968856, 2130968878, 
			2130968912, 2130968960, 2130968961, 2130968962, 2130968966, 2130968971, 2130968992, 2130968993, 2130968996, 2130968997, 
			2130968998, 2130969145, 2130969163, 2130969299, 2130969300, 2130969301, 2130969302, 2130969305, 2130969306, 2130969307, 
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969496, 2130969497, 2130969498, 2130969524, 
			2130969526, 2130969543, 2130969546, 2130969547, 2130969548, 2130969585, 2130969586, 2130969587, 2130969588, 2130969654, 
			2130969655, 2130969703, 2130969761, 2130969763, 2130969764, 2130969765, 2130969767, 2130969768, 2130969769, 2130969770, 
			2130969776, 2130969777, 2130969838, 2130969839, 2130969842, 2130969843, 2130969889, 2130969899, 2130969900, 2130969901, 
			2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908
		});
		// 27 entries, all decimal, so valid indexes are 0 to 26.
		attrListw = (new int[] {
			2130968641, 2130968654, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 
			2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969147, 2130969148, 
			2130969221, 2130969397, 2130969402, 2130969474, 2130969476, 2130969887, 2130969888
		});
		attrListx = (new int[] {
			0x01010139, 2130969134, 2130969167, 2130969172, 2130969414, 2130969608, 2130969610, 2130969853, 2130969856, 2130969867
		});
		// 17 entries, all decimal. Index 2 reads 2130968999, and indexes 13 to 15 read 2130969486,
		// 2130969488 and 2130969490, which also appear in attrListA and attrListI1.
		attrListy = (new int[] {
			2130968616, 2130968666, 2130968999, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 
			2130969138, 2130969409, 2130969466, 2130969486, 2130969488, 2130969490, 2130969554
		});
		attrListz = (new int[] {
			0x01010140, 2130968886, 2130969187, 2130969593, 2130969601
		});
		// 24 entries: three hex-written values at indexes 0 to 2, then 21 decimal ones. Indexes 14
		// to 16 hold the same values as indexes 0 to 2 of attrListI1, and the last two indexes, 21
		// and 22 before 2130969607, hold 2130969593 and 2130969601.
		attrListA = (new int[] {
			0x0101011f, 0x01010120, 0x01010440, 2130968666, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 
			2130968700, 2130968701, 2130968702, 2130969120, 2130969342, 2130969343, 2130969344, 2130969486, 2130969488, 2130969490, 
			2130969495, 2130969593, 2130969601, 2130969607
		});
		attrListY = (new int[] {
			2130968621
		});
		attrListZ = (new int[] {
			2130969542, 2130969606
		});
		// 13 entries, two hex-written first. Indexes 8 to 12 hold 2130968900, 2130968901,
		// 2130968903, 2130968904 and 2130968906, while attrListB4 holds the full run 2130968900 to
		// 2130968906 at indexes 0 to 6.
		attrLista0 = (new int[] {
			0x0101013f, 0x01010140, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968900, 2130968901, 
			2130968903, 2130968904, 2130968906
		});
		attrListb0 = (new int[] {
			2130968755
		});
		attrListd0 = (new int[] {
			0x01010108, 2130968758, 2130968759, 2130968760
		});
		// 42 entries: seven hex-written values at indexes 0 to 6 and 35 decimal ones from index 7,
		// so the last valid index is 41.
		attrListe0 = (new int[] {
			0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 2130968764, 2130968765, 2130968769, 
			2130968770, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 
			2130968783, 2130968788, 2130968789, 2130968790, 2130968792, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 
			2130968807, 2130968808, 2130969016, 2130969135, 2130969151, 2130969157, 2130969564, 2130969593, 2130969601, 2130969613, 
			2130969778, 2130969788
		});
		attrListT0 = (new int[] {
			2130968763, 2130968784, 2130968785, 2130968786, 2130969590, 2130969638, 2130969639
		});
		attrListU0 = (new int[] {
			2130969168, 2130969170, 2130969171
		});
		attrListV0 = (new int[] {
			2130968798, 2130968801
		});
		// Three entries. 2130969374 at index 1 is also the only entry of attrListf4.
		attrListY0 = (new int[] {
			2130968799, 2130969374, 2130969591
		});
		// 24 entries, all decimal.
		attrListc1 = (new int[] {
			2130968813, 2130968814, 2130968815, 2130968908, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 
			2130969036, 2130969037, 2130969048, 2130969113, 2130969401, 2130969574, 2130969576, 2130969680, 2130969819, 2130969821, 
			2130969822, 2130969829, 2130969833, 2130969837
		});
		attrListd1 = (new int[] {
			2130969231, 2130969232
		});
		// Five entries: three hex-written, then two decimal. 0x010101a5 at index 0 is also index 0
		// of attrListG1 and index 2 of attrListW3.
		attrListe1 = (new int[] {
			0x010101a5, 0x0101031f, 0x01010647, 2130968622, 2130969217
		});
		// Four entries. Indexes 0 and 1 match indexes 0 and 1 of attrListe3, and 2130968745 at
		// index 2 here is at index 5 there.
		attrListf1 = (new int[] {
			0x01010107, 2130968735, 2130968745, 2130968746
		});
		// 109 entries: 27 hex-written values at indexes 0 to 26, decimal from index 27, so the
		// last valid index is 108.
		attrListg1 = (new int[] {
			0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 
			0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 
			0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 2130968627, 2130968688, 2130968689, 
			2130968690, 2130968757, 2130968890, 2130968977, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 
			2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969097, 
			2130969098, 2130969099, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 
			2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 
			2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 
			2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 
			2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 
			2130969282, 2130969283, 2130969457, 2130969458, 2130969504, 2130969512, 2130969871, 2130969873, 2130969890
		});
		// 90 entries: 14 hex-written values at indexes 0 to 13, decimal from index 14, so the last
		// valid index is 89.
		attrListh1 = (new int[] {
			0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f, 0x01010120, 0x0101013f, 
			0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 2130968688, 2130968689, 2130968690, 2130968757, 2130968887, 2130968890, 
			2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 
			2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969225, 2130969233, 
			2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 
			2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 
			2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 
			2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 
			2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286
		});
		attrListi1 = (new int[] {
			2130968892, 2130969516
		});
		// 111 entries, 29 of them hex-written. Compared with attrListg1, it adds 0x010101b5,
		// 0x010101b6 and 2130968959 and lacks 2130969890, which gives 109 + 3 − 1 = 111. Because
		// of the two extra hex values, a value at index 27 in attrListg1 sits at index 29 here.
		attrListJ1 = (new int[] {
			0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 
			0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 2130968627, 
			2130968688, 2130968689, 2130968690, 2130968757, 2130968890, 2130968959, 2130968977, 2130969081, 2130969082, 2130969083, 
			2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 
			2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 
			2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 
			2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 
			2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 
			2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 
			2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969457, 2130969458, 2130969504, 2130969512, 2130969871, 
			2130969873
		});
		attrListk1 = (new int[] {
			2130969216, 2130969678
		});
		attrListl1 = (new int[] {
			0x010100b3, 2130969228, 2130969229, 2130969230, 2130969275, 2130969284, 2130969285
		});
		attrListm1 = (new int[] {
			2130968638, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968945, 2130968946
		});
		attrListn1 = (new int[] {
			2130968634, 2130968635, 2130968685, 2130968821, 2130968983, 2130969119, 2130969653, 2130969790
		});
		// Single entry, 2130968999, a value that also appears in attrLista, attrListk, attrListy,
		// attrListp1, attrListt1 and others.
		attrListo1 = (new int[] {
			2130968999
		});
		attrListp1 = (new int[] {
			2130968812, 2130968999, 2130969041, 2130969042, 2130969135, 2130969613, 2130969627
		});
		attrListq1 = (new int[] {
			2130968691, 2130968692
		});
		attrListt1 = (new int[] {
			0x0101000e, 2130968666, 2130968667, 2130968708, 2130968999, 2130969016, 2130969056, 2130969057, 2130969135, 2130969149, 
			2130969400, 2130969532, 2130969564, 2130969593, 2130969601, 2130969613, 2130969881
		});
		// Single entry equal to index 0 of attrListq1.
		attrListu1 = (new int[] {
			2130968691
		});
		attrListw1 = (new int[] {
			2130969204, 2130969297
		});
		// Eight consecutive values: index i reads 2130969102 + i, so index 7, the last, reads
		// 2130969109.
		attrListx1 = (new int[] {
			2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109
		});
		// Ten entries: five hex-written at indexes 0 to 4, five decimal from index 5.
		attrListy1 = (new int[] {
			0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 2130969100, 2130969110, 2130969111, 2130969112, 2130969878
		});
		attrListz1 = (new int[] {
			0x01010109, 0x01010200, 2130969115
		});
		attrListD1 = (new int[] {
			0x01010003, 0x010100d0, 0x010100d1
		});
		// Same as attrListD1 without its middle value 0x010100d0, so index 1 here reads what index
		// 2 reads in attrListD1.
		attrListE1 = (new int[] {
			0x01010003, 0x010100d1
		});
		// Twelve entries, all written in hex.
		attrListF1 = (new int[] {
			0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 
			0x01010512, 0x01010513
		});
		attrListG1 = (new int[] {
			0x010101a5, 0x01010514
		});
		attrListH1 = (new int[] {
			2130968624, 2130968728, 2130968911, 2130968933, 2130969484, 2130969565, 2130969566, 2130969568, 2130969893
		});
		attrListI1 = (new int[] {
			2130969342, 2130969343, 2130969344, 2130969486, 2130969488, 2130969490, 2130969493, 2130969495
		});
		// 18 entries: twelve hex-written at indexes 0 to 11, then six decimal. attrListf7 below
		// holds the same twelve hex values minus the leading 0x0101031f, so index i there equals
		// index i + 1 here for i from 0 to 10.
		attrListJ1X = (new int[] {
			0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 
			0x010103fa, 0x01010440, 2130968937, 2130969116, 2130969457, 2130969459, 2130969871, 2130969873
		});
		// 20 entries, ten hex-written first. The first sixteen entries equal those of attrListM1;
		// here indexes 16 to 19 read 2130969895 to 2130969898.
		attrListK1 = (new int[] {
			0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 
			2130968937, 2130969116, 2130969457, 2130969459, 2130969871, 2130969873, 2130969895, 2130969896, 2130969897, 2130969898
		});
		attrListL1 = (new int[] {
			2130968937, 2130968977, 2130969116, 2130969214, 2130969459, 2130969504, 2130969507, 2130969508, 2130969509, 2130969510, 
			2130969640, 2130969871
		});
		// 20 entries. It matches attrListK1 up to index 15, but index 16 reads 2130969894, where
		// attrListK1 reads 2130969895, and the run ends at 2130969897.
		attrListM1 = (new int[] {
			0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 
			2130968937, 2130969116, 2130969457, 2130969459, 2130969871, 2130969873, 2130969894, 2130969895, 2130969896, 2130969897
		});
		attrListN1 = (new int[] {
			2130969116, 2130969459, 2130969460, 2130969461, 2130969477, 2130969479, 2130969480, 2130969875, 2130969876, 2130969877
		});
		// 67 entries: nine hex-written at indexes 0 to 8, then 58 decimal, so the last valid index
		// is 66.
		attrListO1 = (new int[] {
			0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 2130968688, 
			2130968689, 2130968690, 2130968757, 2130968890, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 
			2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 
			2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 
			2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 
			2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 
			2130969281, 2130969282, 2130969283, 2130969398, 2130969405, 2130969413, 2130969418
		});
		attrListP1 = (new int[] {
			0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 2130968964, 2130968969, 2130969407, 2130969611
		});
		attrListQ1 = (new int[] {
			0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
		});
		attrListR1 = (new int[] {
			2130969165, 2130969169, 2130969866
		});
		attrListS1 = (new int[] {
			0x010102ac, 0x010102ad
		});
		attrListT1 = (new int[] {
			2130968659, 2130968660, 2130968661, 2130968662, 2130968666
		});
		// Six consecutive values: index i reads 2130969346 + i, so index 4 reads 2130969350.
		attrListZ1 = (new int[] {
			2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351
		});
		attrLista2 = (new int[] {
			0x01010220, 0x0101048c, 2130968991, 2130969633, 2130969634, 2130969635, 2130969636
		});
		// 22 entries, six hex-written at indexes 0 to 5. Indexes 1 to 4 hold the four values that
		// open attrListS2, and index 8 holds 2130968921, which attrListq4 skips.
		attrListi2 = (new int[] {
			0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 2130968666, 2130968667, 2130968921, 2130968999, 
			2130969150, 2130969152, 2130969153, 2130969156, 2130969158, 2130969159, 2130969564, 2130969593, 2130969601, 2130969681, 
			2130969682, 2130969835
		});
		attrListD2 = (new int[] {
			0x0101000e, 2130968762, 2130969590, 2130969639
		});
		attrListI2 = (new int[] {
			0x0101020d, 2130968666, 2130968947, 2130968948, 2130968949, 2130968950, 2130969472, 2130969545, 2130969913, 2130969914, 
			2130969915
		});
		attrListS2 = (new int[] {
			0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 2130969185, 2130969197, 2130969198, 2130969205, 2130969206, 2130969211
		});
		attrListd3 = (new int[] {
			0x010101e5, 2130968750, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130969564, 2130969593, 2130969601, 
			2130969672, 2130969681, 2130969682
		});
		attrListe3 = (new int[] {
			0x01010107, 2130968735, 2130968737, 2130968739, 2130968740, 2130968745, 2130968756, 2130968771, 2130969017, 2130969024, 
			2130969883
		});
		attrListp3 = (new int[] {
			2130969673, 2130969674
		});
		attrListq3 = (new int[] {
			2130968965, 2130968967, 2130968968, 2130968970, 2130969223
		});
		// Two entries, both also in attrListe3: 2130968745 at index 0 and 2130969883 at index 1,
		// which is the last entry of attrListe3 and the only one of attrListk5.
		attrListr3 = (new int[] {
			2130968745, 2130969883
		});
		// Exactly the pair 2130969593 and 2130969601, which also sits side by side in many larger
		// arrays, such as attrListz, attrListA, attrListe0 and attrListE5.
		attrListu3 = (new int[] {
			2130969593, 2130969601
		});
		attrListx3 = (new int[] {
			2130969794, 2130969795, 2130969796, 2130969797, 2130969857, 2130969858, 2130969859
		});
		// Three entries; attrListC3 below differs only at index 0, reading 0x01010034 where this
		// reads 0x010104b6.
		attrListy3 = (new int[] {
			0x010104b6, 0x0101057f, 2130969296
		});
		attrListC3 = (new int[] {
			0x01010034, 0x0101057f, 2130969296
		});
		attrListG3 = (new int[] {
			2130968666, 2130968800, 2130969215
		});
		attrListH3 = (new int[] {
			2130969315, 2130969318, 2130969466, 2130969690, 2130969820
		});
		attrListN3 = (new int[] {
			0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
		});
		// 23 entries: thirteen hex-written at indexes 0 to 12, decimal from index 13.
		attrListO3 = (new int[] {
			0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 
			0x010101e4, 0x010101e5, 0x0101026f, 2130968589, 2130968609, 2130968611, 2130968623, 2130968893, 2130969158, 2130969159, 
			2130969475, 2130969609, 2130969845
		});
		attrListP3 = (new int[] {
			0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 2130969531, 2130969683
		});
		// Six consecutive values: index i reads 2130969419 + i, so index 5 reads 2130969424.
		attrListQ3 = (new int[] {
			2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424
		});
		attrListR3 = (new int[] {
			2130968627, 2130968977, 2130969456, 2130969458, 2130969504, 2130969871
		});
		attrListS3 = (new int[] {
			2130969478, 2130969481
		});
		attrListT3 = (new int[] {
			2130968632, 2130968934, 2130969225, 2130969425, 2130969457, 2130969614
		});
		attrListU3 = (new int[] {
			2130968951, 2130969226
		});
		// Three consecutive values, 2130969735 to 2130969737.
		attrListV3 = (new int[] {
			2130969735, 2130969736, 2130969737
		});
		attrListW3 = (new int[] {
			0x01010155, 0x01010159, 0x010101a5, 2130969341, 2130969593
		});
		attrListX3 = (new int[] {
			2130968612, 2130968666, 2130968999, 2130969183, 2130969184, 2130969189, 2130969190, 2130969194, 2130969195, 2130969196, 
			2130969208, 2130969209, 2130969210, 2130969211, 2130969220, 2130969408
		});
		attrListY3 = (new int[] {
			2130969127, 2130969192, 2130969410, 2130969486, 2130969493, 2130969495, 2130969593, 2130969601
		});
		// 36 entries: four hex-written at indexes 0 to 3, decimal from index 4, so the last valid
		// index is 35.
		attrListZ3 = (new int[] {
			0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 2130968712, 2130968967, 2130968968, 2130968989, 2130968999, 2130969127, 
			2130969184, 2130969186, 2130969188, 2130969189, 2130969190, 2130969191, 2130969196, 2130969197, 2130969198, 2130969199, 
			2130969200, 2130969201, 2130969202, 2130969203, 2130969207, 2130969209, 2130969211, 2130969212, 2130969408, 2130969593, 
			2130969601, 2130969684, 2130969685, 2130969686, 2130969687, 2130969847
		});
		attrLista4 = (new int[] {
			2130968796, 2130969734
		});
		attrListb4 = (new int[] {
			2130968973, 2130968974, 2130968975, 2130969295, 2130969394, 2130969404, 2130969462, 2130969470, 2130969482, 2130969848, 
			2130969849, 2130969850
		});
		attrListc4 = (new int[] {
			0x01010176, 0x010102c9, 2130969483
		});
		attrListd4 = (new int[] {
			2130969669
		});
		// Five entries under the lower-case name: two hex-written, then three decimal.
		attrliste4 = (new int[] {
			0x010100dc, 0x0101031f, 2130969264, 2130969457, 2130969890
		});
		attrListf4 = (new int[] {
			2130969374
		});
		attrListh4 = (new int[] {
			2130969415, 2130969886
		});
		attrListi4 = (new int[] {
			2130969485, 2130969494
		});
		attrListj4 = (new int[] {
			0x010100c4, 0x010100eb, 0x010100f1, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969227, 2130969560, 
			2130969652, 2130969659
		});
		attrListl4 = (new int[] {
			2130969176
		});
		attrListm4 = (new int[] {
			2130968698
		});
		attrListo4 = (new int[] {
			0x01010034, 0x0101014f, 0x01010150, 2130968666, 2130968952, 2130968954, 2130968999, 2130969114, 2130969136, 2130969466, 
			2130969681, 2130969682, 2130969818
		});
		attrListp4 = (new int[] {
			0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 2130968625, 2130968626, 2130968643, 
			2130968652, 2130968666, 2130968802, 2130968885, 2130968953, 2130969121, 2130969127, 2130969136, 2130969160, 2130969224, 
			2130969540, 2130969541, 2130969582, 2130969583, 2130969584, 2130969688, 2130969699, 2130969882, 2130969891
		});
		// Ten values from 2130968916 to 2130968926 with 2130968921 absent. Index i reads
		// 2130968916 + i only up to index 4; index 5 reads 2130968922.
		attrListq4 = (new int[] {
			2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926
		});
		attrListB4 = (new int[] {
			2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130969593, 2130969601, 2130969681, 
			2130969682
		});
		attrListL4 = (new int[] {
			0x0101011f, 0x01010120, 0x01010440, 2130968666, 2130968693, 2130968915, 2130969593, 2130969601
		});
		// 30 entries: five hex-written at indexes 0 to 4, decimal from index 5, so the last valid
		// index is 29.
		attrListR4 = (new int[] {
			0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 2130969124, 2130969125, 2130969218, 2130969219, 2130969416, 
			2130969791, 2130969792, 2130969793, 2130969798, 2130969799, 2130969800, 2130969804, 2130969805, 2130969806, 2130969807, 
			2130969808, 2130969812, 2130969813, 2130969814, 2130969853, 2130969854, 2130969855, 2130969864, 2130969865, 2130969866
		});
		// Three consecutive values, 2130969649 to 2130969651.
		attrListS4 = (new int[] {
			2130969649, 2130969650, 2130969651
		});
		attrListT4 = (new int[] {
			0x0101011f, 2130968610, 2130968629, 2130968663, 2130968666, 2130968667, 2130968999, 2130969395, 2130969593, 2130969601
		});
		attrListe5 = (new int[] {
			0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 2130969525
		});
		attrListf5 = (new int[] {
			0x010100d0, 2130968891
		});
		// The same six values, in the same order, as attrListh, but held in its own array.
		attrListg5 = (new int[] {
			0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
		});
		attrListh5 = (new int[] {
			0x01010199
		});
		attrListi5 = (new int[] {
			2130968955
		});
		// 14 entries, three hex-written first.
		attrListj5 = (new int[] {
			0x01010124, 0x01010125, 0x01010142, 2130969615, 2130969657, 2130969701, 2130969702, 2130969704, 2130969801, 2130969802, 
			2130969803, 2130969852, 2130969868, 2130969869
		});
		attrListk5 = (new int[] {
			2130969883
		});
		attrListm5 = (new int[] {
			0x01010002, 0x010100f2, 0x0101014f
		});
		// 27 entries running from 2130969705 to 2130969733 with 2130969727 and 2130969730 absent.
		// Index i reads 2130969705 + i only up to index 21; index 22 reads 2130969728 and index 24
		// reads 2130969731.
		attrListn5 = (new int[] {
			2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 
			2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 
			2130969725, 2130969726, 2130969728, 2130969729, 2130969731, 2130969732, 2130969733
		});
		// 16 entries: twelve hex-written at indexes 0 to 11, then the four decimal values also
		// found in attrListu.
		attrListo5 = (new int[] {
			0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 
			0x010103ac, 0x01010585, 2130969101, 2130969111, 2130969738, 2130969787
		});
		attrListC5 = (new int[] {
			2130969782
		});
		// 74 entries: seven hex-written at indexes 0 to 6, then 67 decimal, so the last valid
		// index is 73, the largest position value assigned below.
		attrListE5 = (new int[] {
			0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 2130968717, 2130968718, 2130968719, 
			2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968927, 2130968928, 
			2130968929, 2130968930, 2130968931, 2130968932, 2130968935, 2130968936, 2130969006, 2130969007, 2130969008, 2130969009, 
			2130969010, 2130969011, 2130969012, 2130969013, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 
			2130969025, 2130969026, 2130969029, 2130969130, 2130969131, 2130969132, 2130969133, 2130969141, 2130969142, 2130969143, 
			2130969144, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969513, 2130969514, 2130969515, 2130969528, 
			2130969529, 2130969530, 2130969593, 2130969601, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 
			2130969668, 2130969696, 2130969697, 2130969698
		});
		attrListZ6 = (new int[] {
			0x01010034, 2130969014, 2130969015
		});
		// 30 entries, two hex-written first, so the last valid index is 29.
		attrListd7 = (new int[] {
			0x010100af, 0x01010140, 2130968736, 2130968810, 2130968811, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 
			2130968899, 2130969314, 2130969316, 2130969396, 2130969408, 2130969464, 2130969465, 2130969525, 2130969689, 2130969691, 
			2130969692, 2130969819, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969831, 2130969832
		});
		attrliste7 = (new int[] {
			0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 2130968666, 2130969612
		});
		// Eleven entries, all written in hex.
		attrListf7 = (new int[] {
			0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 
			0x01010440
		});
		attrListg7 = (new int[] {
			0x010100d0, 2130968649, 2130968888, 2130968889, 2130968994, 2130969226, 2130969454, 2130969504, 2130969660, 2130969870, 
			2130969872
		});
		attrListh7 = (new int[] {
			2130968891, 2130969550, 2130969551, 2130969552, 2130969553
		});
		attrListi7 = (new int[] {
			0x01010000, 0x010100da, 2130969487, 2130969492, 2130969789
		});
		attrListj7 = (new int[] {
			0x010100d4, 2130968666, 2130968667
		});
		attrListk7 = (new int[] {
			0x010100c4
		});
		// Last array assignment; every position field below is assigned after all arrays are
		// filled.
		attrListl7 = (new int[] {
			0x010100d0, 0x010100f2, 0x010100f3
		});
		// Indexes of single attributes within the arrays above
		idA0 = 22;
		// Position values repeat across fields; for example, idA1, idB, idC4 and idD3 all hold 0.
		// Two fields with the same value point at the same slot only if they are used with the
		// same array.
		idA1 = 0;
		idA2 = 19;
		idA3 = 1;
		idA4 = 9;
		idA5 = 12;
		// The fields ending in 6 take the values 21 (ida6) to 61 (idO6) and 64 (idP6) to 73
		// (idY6), one apart in letter order. No field in the class holds 62 or 63. Values from 47
		// upward are in range only for attrListv, attrListg1, attrListh1, attrListJ1, attrListO1
		// and attrListE5, the arrays with at least 48 entries.
		idA6 = 47;
		idB = 0;
		idB0 = 23;
		idB1 = 1;
		idB2 = 20;
		idB3 = 2;
		idB5 = 14;
		idB6 = 48;
		// The fields with no digit suffix rise by one from idB = 0 to idW = 21, then jump to idX =
		// 23. No field of that form holds 22.
		idC = 1;
		idC0 = 24;
		idC1 = 2;
		idC2 = 21;
		idC4 = 0;
		idC6 = 49;
		idD = 2;
		idD0 = 25;
		idD3 = 0;
		idD4 = 1;
		idD5 = 0;
		idD6 = 50;
		idE = 3;
		idE0 = 26;
		idE2 = 0;
		idE3 = 1;
		idE4 = 2;
		idE6 = 51;
		// The fields ending in 0 run from idf0 = 0 up to idS0 = 41, skipping 2 and 38. idW0, idX0
		// and idZ0 restart low, at 0, 1 and 0.
		idF = 4;
		idF0 = 27;
		idF2 = 1;
		idF3 = 2;
		idF4 = 3;
		idF5 = 0;
		idF6 = 52;
		idG = 5;
		idG0 = 28;
		idG2 = 2;
		idG4 = 4;
		idG5 = 1;
		idG6 = 53;
		idH = 6;
		idH0 = 29;
		idH2 = 3;
		idH4 = 5;
		idH5 = 2;
		idH6 = 54;
		idI = 7;
		idI0 = 30;
		idI3 = 0;
		idI4 = 6;
		idI5 = 3;
		idI6 = 55;
		idJ = 8;
		idJ0 = 31;
		idJ2 = 1;
		// idJ2 and idJ3 both hold 1, and idK2 and idK3 both hold 2. Equal numbers here say nothing
		// about whether the two fields name the same attribute.
		idJ3 = 1;
		idJ4 = 9;
		idJ5 = 4;
		idJ6 = 56;
		idK = 9;
		idK0 = 32;
		idK2 = 2;
		idK3 = 2;
		idK4 = 10;
		idK5 = 5;
		idK6 = 57;
		idL = 10;
		idL0 = 33;
		idL2 = 3;
		idL3 = 3;
		idL5 = 6;
		idL6 = 58;
		idM = 11;
		idM0 = 34;
		idM2 = 4;
		idM3 = 4;
		idM4 = 2;
		idM5 = 7;
		idM6 = 59;
		idN = 12;
		idN0 = 35;
		idN2 = 5;
		idN4 = 3;
		idN5 = 8;
		idN6 = 60;
		idO = 13;
		idO0 = 36;
		idO2 = 7;
		idO4 = 4;
		idO5 = 9;
		idO6 = 61;
		idP = 14;
		idP0 = 37;
		idP2 = 8;
		idP4 = 5;
		idP5 = 10;
		idP6 = 64;
		idQ = 15;
		// idQ0 is 39 while idP0 is 37; no field ending in 0 holds 38. A value of 39 is in range
		// only for arrays with at least 40 entries, such as attrListe0 (42 entries).
		idQ0 = 39;
		idQ2 = 9;
		idQ4 = 6;
		idQ5 = 11;
		idQ6 = 65;
		idR = 16;
		idR0 = 40;
		idR2 = 10;
		idR5 = 12;
		idR6 = 66;
		idS = 17;
		idS0 = 41;
		idS5 = 13;
		idS6 = 67;
		idT = 18;
		idT2 = 0;
		idT5 = 14;
		idT6 = 68;
		idU = 19;
		idU1 = 0;
		idU2 = 1;
		idU4 = 0;
		idU5 = 15;
		idU6 = 69;
		idV = 20;
		idV1 = 1;
		idV2 = 2;
		idV4 = 1;
		idV5 = 16;
		idV6 = 70;
		idW = 21;
		idW0 = 0;
		idW1 = 2;
		idW2 = 3;
		idW4 = 2;
		idW5 = 17;
		idW6 = 71;
		// idX holds 23 and is in range only for arrays with at least 24 entries; attrListc1 and
		// attrListA, for example, have exactly 24, so 23 is their last index.
		idX = 23;
		idX0 = 1;
		idX1 = 3;
		idX2 = 4;
		idX4 = 3;
		idX5 = 18;
		idX6 = 72;
		idY1 = 4;
		idY2 = 5;
		idY4 = 4;
		idY5 = 19;
		// idY6 holds 73, the largest position in the class. It reaches only arrays with 74 or more
		// entries: attrListv, attrListg1, attrListh1, attrListJ1 and attrListE5, where 73 is the
		// last index of attrListE5.
		idY6 = 73;
		idZ0 = 0;
		idZ2 = 6;
		idZ4 = 5;
		idZ5 = 20;
		// The fields starting with a lower-case letter and ending in 6 continue here at ida6 = 21
		// and rise by one per letter to idz6 = 46.
		ida1 = 1;
		ida3 = 7;
		ida5 = 6;
		ida6 = 21;
		ida7 = 0;
		idb1 = 2;
		idb2 = 0;
		idb3 = 8;
		idb5 = 7;
		idb6 = 22;
		idb7 = 1;
		idc0 = 0;
		idc2 = 1;
		idc3 = 9;
		idc5 = 8;
		idc6 = 23;
		idc7 = 2;
		idd2 = 2;
		idd5 = 9;
		idd6 = 24;
		ide2 = 3;
		ide6 = 25;
		idf0 = 0;
		idf2 = 4;
		idf3 = 0;
		idf6 = 26;
		idg0 = 1;
		idg2 = 5;
		idg3 = 1;
		idg4 = 0;
		idg6 = 27;
		idh0 = 3;
		idh2 = 6;
		idh3 = 2;
		idh6 = 28;
		idi0 = 4;
		idi3 = 3;
		idi6 = 29;
		idj0 = 5;
		idj2 = 0;
		idj3 = 4;
		idj6 = 30;
		idk0 = 6;
		idk2 = 1;
		idk3 = 6;
		idk4 = 0;
		idk6 = 31;
		idl0 = 7;
		idl2 = 2;
		idl3 = 7;
		idl5 = 0;
		idl6 = 32;
		idm0 = 8;
		idm2 = 3;
		idm3 = 8;
		idm6 = 33;
		// idn, ido and idp hold 0, 1 and 2. Any of them, read against attrListd or attrListq,
		// throws, because those arrays are empty.
		idn = 0;
		idn0 = 9;
		idn2 = 4;
		idn3 = 9;
		idn4 = 0;
		idn6 = 34;
		ido = 1;
		ido0 = 10;
		ido2 = 5;
		ido3 = 10;
		ido6 = 35;
		idp = 2;
		idp0 = 11;
		idp2 = 6;
		idp5 = 0;
		idp6 = 36;
		idq0 = 12;
		idq2 = 7;
		idq5 = 1;
		idq6 = 37;
		idr0 = 13;
		// idr1, idv1, idr4, idv3, idz3, idl5 and idp5 all hold 0. That index is the only one
		// readable in the single-entry arrays, such as attrListb or attrListk7.
		idr1 = 0;
		idr2 = 8;
		idr4 = 0;
		idr5 = 2;
		idr6 = 38;
		ids0 = 14;
		ids1 = 1;
		ids2 = 9;
		ids3 = 0;
		ids4 = 1;
		ids5 = 3;
		ids6 = 39;
		idt0 = 15;
		idt2 = 10;
		idt3 = 1;
		idt4 = 2;
		idt5 = 4;
		idt6 = 40;
		idu0 = 16;
		idu2 = 11;
		idu4 = 3;
		idu5 = 5;
		idu6 = 41;
		idv0 = 17;
		// Several positions here are small (idv1 = 0, idv3 = 0, idw3 = 1). A small position is in
		// range for most arrays, so using it with the wrong array does not throw; it silently
		// reads a different value.
		idv1 = 0;
		idv2 = 12;
		idv3 = 0;
		idv4 = 4;
		idv5 = 6;
		idv6 = 42;
		idw0 = 18;
		idw2 = 13;
		idw3 = 1;
		idw4 = 5;
		idw5 = 7;
		idw6 = 43;
		idx0 = 19;
		idx2 = 14;
		idx4 = 6;
		idx5 = 8;
		idx6 = 44;
		idy0 = 20;
		idy2 = 15;
		idy4 = 7;
		idy5 = 9;
		idy6 = 45;
		// idz0 is 21, the last of the run ending in 0 that starts at idf0 = 0; it continues as
		// idA0 = 22.
		idz0 = 21;
		idz2 = 16;
		idz3 = 0;
		idz4 = 8;
		idz5 = 10;
		// Last assignment of the initializer. After it returns, every field holds its final table
		// value unless other code assigns to it.
		idz6 = 46;
	}
}
