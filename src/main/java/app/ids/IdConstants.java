package app.ids;

/**
 * Table of named int ids. The class is abstract, so it cannot be instantiated, and every value is
 * reached through its static fields. The fields are static but not final, so they are not
 * compile-time constants. Readers fetch the current value at run time, and an assignment anywhere
 * changes it for every reader.
 */
public abstract class IdConstants {
  /**
   * Each name spells its own value in hex, so ID_7F0B004A holds 0x7F0B004A, which is 2131427402.
   * Every entry here shares the high half 0x7F0B, so value = 2131427328 + low offset. For
   * ID_7F0B0122 the offset 0x122 is 290, giving 2131427618. When adding or editing an entry, keep
   * name and value in step, because code that picks a field by name only ever sees the int.
   */
  public static int ID_7F0B004A = 2131427402;

  /**
   * Declaration order is not numeric. Entries from several runs of offsets are interleaved, so
   * find an id by its name, not by its position in the file.
   */
  public static int ID_7F0B007E = 2131427454;

  public static int ID_7F0B00B5 = 2131427509;

  /**
   * At about 2.13 billion these values are still below Integer.MAX_VALUE of 2147483647, so every
   * entry here is a positive int.
   */
  public static int ID_7F0B0122 = 2131427618;

  public static int ID_7F0B004B = 2131427403;

  public static int ID_7F0B007F = 2131427455;

  public static int ID_7F0B00B6 = 2131427510;

  public static int ID_7F0B0123 = 2131427619;

  public static int ID_7F0B004C = 2131427404;

  public static int ID_7F0B0080 = 2131427456;

  public static int ID_7F0B00B7 = 2131427511;

  public static int ID_7F0B0124 = 2131427620;

  public static int ID_7F0B004D = 2131427405;

  public static int ID_7F0B0081 = 2131427457;

  public static int ID_7F0B00B8 = 2131427512;

  public static int ID_7F0B0125 = 2131427621;

  public static int ID_7F0B004E = 2131427406;

  public static int ID_7F0B0082 = 2131427458;

  public static int ID_7F0B00B9 = 2131427513;

  public static int ID_7F0B0126 = 2131427622;

  public static int ID_7F0B004F = 2131427407;

  public static int ID_7F0B0083 = 2131427459;

  public static int ID_7F0B00BA = 2131427514;

  public static int ID_7F0B0127 = 2131427623;

  public static int ID_7F0B0050 = 2131427408;

  public static int ID_7F0B0084 = 2131427460;

  public static int ID_7F0B00BB = 2131427515;

  public static int ID_7F0B0128 = 2131427624;

  public static int ID_7F0B0051 = 2131427409;

  public static int ID_7F0B0085 = 2131427461;

  public static int ID_7F0B00BC = 2131427516;

  public static int ID_7F0B0129 = 2131427625;

  public static int ID_7F0B0052 = 2131427410;

  public static int ID_7F0B0086 = 2131427462;

  public static int ID_7F0B00BD = 2131427517;

  public static int ID_7F0B012A = 2131427626;

  public static int ID_7F0B0053 = 2131427411;

  public static int ID_7F0B0087 = 2131427463;

  public static int ID_7F0B00BE = 2131427518;

  /**
   * Not every offset in a run has a field. Offsets 0x12B to 0x12D have no name here, so an id
   * computed for them matches nothing in this table.
   */
  public static int ID_7F0B012E = 2131427630;

  public static int ID_7F0B0054 = 2131427412;

  public static int ID_7F0B0088 = 2131427464;

  public static int ID_7F0B00BF = 2131427519;

  public static int ID_7F0B012F = 2131427631;

  public static int ID_7F0B0055 = 2131427413;

  public static int ID_7F0B0089 = 2131427465;

  public static int ID_7F0B00C0 = 2131427520;

  public static int ID_7F0B0130 = 2131427632;

  public static int ID_7F0B0056 = 2131427414;

  public static int ID_7F0B008A = 2131427466;

  public static int ID_7F0B00C1 = 2131427521;

  public static int ID_7F0B0135 = 2131427637;

  public static int ID_7F0B0057 = 2131427415;

  public static int ID_7F0B008B = 2131427467;

  public static int ID_7F0B00C2 = 2131427522;

  public static int ID_7F0B0136 = 2131427638;

  public static int ID_7F0B0058 = 2131427416;

  public static int ID_7F0B008C = 2131427468;

  public static int ID_7F0B00C3 = 2131427523;

  public static int ID_7F0B0137 = 2131427639;

  public static int ID_7F0B0059 = 2131427417;

  public static int ID_7F0B008D = 2131427469;

  public static int ID_7F0B00C4 = 2131427524;

  public static int ID_7F0B0139 = 2131427641;

  public static int ID_7F0B005A = 2131427418;

  public static int ID_7F0B008E = 2131427470;

  public static int ID_7F0B00C5 = 2131427525;

  public static int ID_7F0B013A = 2131427642;

  public static int ID_7F0B005B = 2131427419;

  public static int ID_7F0B008F = 2131427471;

  public static int ID_7F0B00C6 = 2131427526;

  public static int ID_7F0B013B = 2131427643;

  public static int ID_7F0B005C = 2131427420;

  public static int ID_7F0B0090 = 2131427472;

  public static int ID_7F0B00C7 = 2131427527;

  public static int ID_7F0B013C = 2131427644;

  public static int ID_7F0B005D = 2131427421;

  public static int ID_7F0B0091 = 2131427473;

  public static int ID_7F0B00C8 = 2131427528;

  public static int ID_7F0B013E = 2131427646;

  public static int ID_7F0B005E = 2131427422;

  public static int ID_7F0B0092 = 2131427474;

  public static int ID_7F0B00C9 = 2131427529;

  public static int ID_7F0B013F = 2131427647;

  public static int ID_7F0B005F = 2131427423;

  public static int ID_7F0B0093 = 2131427475;

  public static int ID_7F0B00CA = 2131427530;

  public static int ID_7F0B0140 = 2131427648;

  public static int ID_7F0B0060 = 2131427424;

  public static int ID_7F0B0094 = 2131427476;

  public static int ID_7F0B00CB = 2131427531;

  public static int ID_7F0B0141 = 2131427649;

  public static int ID_7F0B0061 = 2131427425;

  public static int ID_7F0B0095 = 2131427477;

  public static int ID_7F0B00CC = 2131427532;

  public static int ID_7F0B0142 = 2131427650;

  public static int ID_7F0B0062 = 2131427426;

  public static int ID_7F0B0096 = 2131427478;

  public static int ID_7F0B00CD = 2131427533;

  public static int ID_7F0B0143 = 2131427651;

  public static int ID_7F0B0063 = 2131427427;

  public static int ID_7F0B0097 = 2131427479;

  public static int ID_7F0B00CE = 2131427534;

  public static int ID_7F0B0144 = 2131427652;

  /**
   * ID_7F0B001C is the smallest value in the table: offset 0x1C is 28, so 2131427328 + 28 =
   * 2131427356.
   */
  public static int ID_7F0B001C = 2131427356;

  public static int ID_7F0B0064 = 2131427428;

  public static int ID_7F0B0098 = 2131427480;

  public static int ID_7F0B00CF = 2131427535;

  public static int ID_7F0B0145 = 2131427653;

  public static int ID_7F0B001E = 2131427358;

  public static int ID_7F0B0065 = 2131427429;

  public static int ID_7F0B0099 = 2131427481;

  public static int ID_7F0B00D0 = 2131427536;

  public static int ID_7F0B0146 = 2131427654;

  public static int ID_7F0B0022 = 2131427362;

  public static int ID_7F0B0066 = 2131427430;

  public static int ID_7F0B009A = 2131427482;

  public static int ID_7F0B00D1 = 2131427537;

  public static int ID_7F0B0147 = 2131427655;

  public static int ID_7F0B0023 = 2131427363;

  public static int ID_7F0B0067 = 2131427431;

  public static int ID_7F0B009B = 2131427483;

  public static int ID_7F0B00D2 = 2131427538;

  public static int ID_7F0B0148 = 2131427656;

  public static int ID_7F0B0024 = 2131427364;

  public static int ID_7F0B0068 = 2131427432;

  public static int ID_7F0B009C = 2131427484;

  public static int ID_7F0B00D3 = 2131427539;

  public static int ID_7F0B014B = 2131427659;

  public static int ID_7F0B0025 = 2131427365;

  public static int ID_7F0B0069 = 2131427433;

  public static int ID_7F0B009D = 2131427485;

  public static int ID_7F0B00D4 = 2131427540;

  public static int ID_7F0B014C = 2131427660;

  public static int ID_7F0B0026 = 2131427366;

  public static int ID_7F0B006A = 2131427434;

  public static int ID_7F0B009E = 2131427486;

  public static int ID_7F0B00D5 = 2131427541;

  public static int ID_7F0B014D = 2131427661;

  public static int ID_7F0B0027 = 2131427367;

  public static int ID_7F0B006B = 2131427435;

  public static int ID_7F0B009F = 2131427487;

  public static int ID_7F0B00D6 = 2131427542;

  public static int ID_7F0B014E = 2131427662;

  public static int ID_7F0B0028 = 2131427368;

  public static int ID_7F0B006C = 2131427436;

  public static int ID_7F0B00A0 = 2131427488;

  public static int ID_7F0B00D7 = 2131427543;

  public static int ID_7F0B014F = 2131427663;

  public static int ID_7F0B0029 = 2131427369;

  public static int ID_7F0B006D = 2131427437;

  public static int ID_7F0B00A1 = 2131427489;

  public static int ID_7F0B00D8 = 2131427544;

  public static int ID_7F0B0150 = 2131427664;

  public static int ID_7F0B002A = 2131427370;

  public static int ID_7F0B006E = 2131427438;

  public static int ID_7F0B00A2 = 2131427490;

  public static int ID_7F0B00D9 = 2131427545;

  /**
   * ID_7F0B0151 is the largest: offset 0x151 is 337, giving 2131427665, still below the 0x7F0BFFFF
   * ceiling of 2131492863 for this high half.
   */
  public static int ID_7F0B0151 = 2131427665;

  public static int ID_7F0B002B = 2131427371;

  public static int ID_7F0B006F = 2131427439;

  public static int ID_7F0B00A3 = 2131427491;

  public static int ID_7F0B00DA = 2131427546;

  public static int ID_7F0B002C = 2131427372;

  public static int ID_7F0B0070 = 2131427440;

  public static int ID_7F0B00A4 = 2131427492;

  public static int ID_7F0B00E0 = 2131427552;

  public static int ID_7F0B002D = 2131427373;

  public static int ID_7F0B0071 = 2131427441;

  public static int ID_7F0B00A5 = 2131427493;

  public static int ID_7F0B00E1 = 2131427553;

  public static int ID_7F0B002E = 2131427374;

  public static int ID_7F0B0072 = 2131427442;

  public static int ID_7F0B00A6 = 2131427494;

  public static int ID_7F0B00E2 = 2131427554;

  public static int ID_7F0B002F = 2131427375;

  public static int ID_7F0B0073 = 2131427443;

  public static int ID_7F0B00A7 = 2131427495;

  public static int ID_7F0B00E3 = 2131427555;

  public static int ID_7F0B0030 = 2131427376;

  public static int ID_7F0B0074 = 2131427444;

  public static int ID_7F0B00A8 = 2131427496;

  public static int ID_7F0B0118 = 2131427608;

  public static int ID_7F0B0032 = 2131427378;

  public static int ID_7F0B0075 = 2131427445;

  public static int ID_7F0B00A9 = 2131427497;

  public static int ID_7F0B0119 = 2131427609;

  public static int ID_7F0B0033 = 2131427379;

  public static int ID_7F0B0076 = 2131427446;

  public static int ID_7F0B00AA = 2131427498;

  public static int ID_7F0B011A = 2131427610;

  public static int ID_7F0B0034 = 2131427380;

  public static int ID_7F0B0077 = 2131427447;

  public static int ID_7F0B00AB = 2131427499;

  public static int ID_7F0B011B = 2131427611;

  public static int ID_7F0B0035 = 2131427381;

  public static int ID_7F0B0078 = 2131427448;

  public static int ID_7F0B00AC = 2131427500;

  public static int ID_7F0B011C = 2131427612;

  public static int ID_7F0B0045 = 2131427397;

  public static int ID_7F0B0079 = 2131427449;

  public static int ID_7F0B00AD = 2131427501;

  public static int ID_7F0B011D = 2131427613;

  public static int ID_7F0B0046 = 2131427398;

  public static int ID_7F0B007A = 2131427450;

  public static int ID_7F0B00AE = 2131427502;

  public static int ID_7F0B011E = 2131427614;

  public static int ID_7F0B0047 = 2131427399;

  public static int ID_7F0B007B = 2131427451;

  public static int ID_7F0B00AF = 2131427503;

  public static int ID_7F0B011F = 2131427615;

  public static int ID_7F0B0048 = 2131427400;

  public static int ID_7F0B007C = 2131427452;

  public static int ID_7F0B00B1 = 2131427505;

  public static int ID_7F0B0120 = 2131427616;

  public static int ID_7F0B0049 = 2131427401;

  public static int ID_7F0B007D = 2131427453;

  public static int ID_7F0B00B2 = 2131427506;

  public static int ID_7F0B0121 = 2131427617;
}
