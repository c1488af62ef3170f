package negocio;

import DAO.beans.Parametro;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Util {

    private static boolean isTeste = false;
    
    public static String poeBarra(String sData){
        // Unlike tiraBarra, a null argument throws here.
        return sData.replace('-', '/');
    }

    public static String tiraBarra(String sData){
        if (sData != null)
            return sData.replace('/', '-');
        else
            return null;
    }

    public static String arrayParaCSV(String[] aStringArray){
        // Items are joined with ", " and are not escaped. An empty array gives an empty string,
        // and a null item appears as "null".
        String sString = "";
        for (int i=0; i < aStringArray.length; i++) {
            sString += (i == 0 ? "":", ") + aStringArray[i];
        }
        return sString;
    }

    public static String arrayParaCSV(ArrayList<Parametro> aList, int iVal){
        String [] aString = new String[aList.size()];
        int i = 0;
        for (Object x: aList){
            if(x instanceof Parametro)
                aString[i] = ((Parametro)x).getAsString(iVal);
            // The index advances on every item so positions match the list; an item that is not a
            // Parametro leaves its slot null.
            i++;
        }
        return arrayParaCSV(aString);
    }

    public static String arrayParaCSV(ArrayList<String> aStringList){
        String [] aString = new String[aStringList.size()];
        int i = 0;
        for (String x: aStringList){
            aString[i] = x;
            i++;
        }
        return arrayParaCSV(aString);
    }

    public static String getDataAtual(String sFormato){
       Date hoje = new Date();
       // A new formatter is built per call, and a pattern SimpleDateFormat rejects throws
       // IllegalArgumentException.
       SimpleDateFormat sdf = new SimpleDateFormat(sFormato);
       return sdf.format (hoje);
    }

    /**
     * Esta função muda o parâmetro "dataDDMMYYYY" (formato ddMMyyyy)
     * para o formato ISO yyyy-MM-dd para a gravação no banco de dados.
     * Se a data de entrada indica uma data inválida será retornado null.
     * Ex.: 12102015 retorna 2015-10-12
     * @return String data no formato yyyy-MM-dd.
     */
    public static String dataParaDentroDoBanco(String dataDDMMYYYY){
        // verificaData has already read characters 4 to 8, so these substrings cannot fail.
        if (verificaData(dataDDMMYYYY)){
        return dataDDMMYYYY.substring(4, 8) + '-' +
                dataDDMMYYYY.substring(2, 4) + '-' +
                dataDDMMYYYY.substring(0, 2);
        }
        else
            return null;
    }

    /**
     * Esta função muda o parâmetro "dataYYYY_MM_DD" para o formato definido,
     * sem separadores: ymd = yyyyMMdd e dmy = ddMMyyyy.
     * Para outro formato retorna null.
     * @param sFormato
     * @return
     */
    public static String dataParaForaDoBanco(String dataYYYY_MM_DD, String sFormato){
        // Expects yyyy-MM-dd, with the separators at positions 4 and 7 dropped. "2015-10-12" gives
        // "12102015" for dmy and "20151012" for ymd. A null format throws.
        if (sFormato.equalsIgnoreCase("dmy")){
            return dataYYYY_MM_DD.substring(8, 10) +
                dataYYYY_MM_DD.substring(5, 7) +
                dataYYYY_MM_DD.substring(0, 4);
        }
        else if (sFormato.equalsIgnoreCase("ymd")){
                return dataYYYY_MM_DD.substring(0, 4) +
                    dataYYYY_MM_DD.substring(5, 7) +
                    dataYYYY_MM_DD.substring(8, 10);
        }
        else
            return null;
    }

    /* Rotina que verifica se uma data é válida*/
    public static boolean verificaData(String dataDDMMYYYY){
         int ano = 0;

        try {
            // The year is read first so dates before 1900 are rejected. A null, short or
            // non-numeric value ends in the generic catch and returns false.
            ano = Integer.valueOf(dataDDMMYYYY.substring(4, 8));

            if (ano < 1900)
                return false;

            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
            // Strict parsing rejects out-of-range days or months, such as 31022015, instead of
            // rolling them into the next month.
            sdf.setLenient(false);
            if (isTeste)
                Eventos.escreve("Util: depois do SETLENIENT");

            sdf.parse(dataDDMMYYYY);

        } catch (java.text.ParseException ex) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /* Rotina que verifica se um CPF OU CNPJ é válido*/

    public static boolean valida_CpfCnpj(String s_aux) {
        boolean bRet = true;
        // The trim runs outside the try, so a null argument throws instead of returning false.
        // Punctuation is not stripped: length alone picks CPF (11) or CNPJ (14), and any other
        // length is invalid.
        s_aux = s_aux.trim();
        String sCPFRep = "";

        // A string of one repeated digit, such as all zeros, satisfies the checksum, so it is
        // rejected here before any calculation.
        if (s_aux.length() == 11) {
            for (int j = 0; j < 10; j++) {
                sCPFRep = "";
                for (int i = 0; i < 11; i++)
                    sCPFRep += String.valueOf(j);
                if (s_aux.equalsIgnoreCase(sCPFRep)) {
                    bRet = false;
                    break;
                }
            }
        }
        else if (s_aux.length() == 14) {
            for (int j = 0; j < 10; j++) {
                sCPFRep = "";
                for (int i = 0; i < 14; i++)
                    sCPFRep += String.valueOf(j);
                if (s_aux.equalsIgnoreCase(sCPFRep)) {
                    bRet = false;
                    break;
                }
            }
         }

        try {
            if (s_aux.length() == 11 && bRet) {

                            int d2 = 0;
                            int d1 = 0;
                            int resto = 0;
                            int digito2 = 0;
                            int digito1 = 0;

                            // Runs over the first nine digits. d1 weights them 10 down to 2 and d2
                            // weights them 11 down to 3; the first check digit joins d2 below with
                            // weight 2. For 123456789, d1 = 210 (remainder 1, digit 0) and d2 =
                            // 255 (remainder 2, digit 9), so the expected ending is "09".
                            for (int n_Count = 1; n_Count < s_aux.length()-1; n_Count++) {
                                int digitoCPF = Integer.valueOf(s_aux.substring(n_Count-1, n_Count));
                                d1 = d1 + (11-n_Count)*digitoCPF;
                                d2 = d2 + (12-n_Count)*digitoCPF;
                            }
                            // A remainder below 2 maps to 0, otherwise to 11 minus the remainder,
                            // so each check digit stays in 0..9.
                            resto = d1%11;
                            if (resto < 2)
                                digito1 = 0;
                            else
                                digito1 = 11-resto;
                            d2 += 2*digito1;
                            resto = d2%11;
                             if (resto < 2)
                                digito2 = 0;
                            else
                                digito2 = 11-resto;
                             String nDigVerific = s_aux.substring(s_aux.length() - 2, s_aux.length());
                             String nDigResult = String.valueOf(digito1) + String.valueOf(digito2);
                             bRet = nDigVerific.equals(nDigResult);
            }
            else if (s_aux.length() == 14 && bRet){
                // The first digit weights the first four characters 5 down to 2 and the next eight
                // 9 down to 2. The second digit weights the first five 6 down to 2 and the next
                // eight 9 down to 2.
                int soma = 0;
                String cnpj_calc = s_aux.substring(0,12);

                char[] chr_cnpj = s_aux.toCharArray();

                /* Primeira parte */
                for( int i = 0; i < 4; i++ )
                  if ( chr_cnpj[i]-48 >=0 && chr_cnpj[i]-48 <=9 )
                    soma += (chr_cnpj[i] - 48 ) * (6 - (i + 1)) ;

                for( int i = 0; i < 8; i++ )
                  if ( chr_cnpj[i+4]-48 >=0 && chr_cnpj[i+4]-48 <=9 )
                    soma += (chr_cnpj[i+4] - 48 ) * (10 - (i + 1)) ;

                // Remainder 0 or 1 gives 11 or 10, both stored as 0; remainder 3 gives 8.
                int dig = 11 - (soma % 11) ;

                cnpj_calc += ( dig == 10 || dig == 11 ) ?
		         Integer.toString(0) :  Integer.toString(dig);

                /* Segunda parte */
                soma = 0;
                for(int i = 0; i < 5; i++ )
                  if ( chr_cnpj[i]-48 >=0 && chr_cnpj[i]-48 <=9 )
                    soma += (chr_cnpj[i] - 48 ) * (7 - (i + 1)) ;
                for( int i = 0; i < 8; i++ )
                  if ( chr_cnpj[i+5]-48 >=0 && chr_cnpj[i+5]-48 <=9 )
                    soma += (chr_cnpj[i+5] - 48 ) * (10 - (i + 1)) ;

                dig = 11 - (soma % 11) ;

                cnpj_calc += ( dig == 10 || dig == 11 ) ?
		        Integer.toString(0) :  Integer.toString(dig);

                bRet = s_aux.equals(cnpj_calc);
            }
            else
                bRet = false;
        }
        catch (NumberFormatException numberFormatException){
            bRet = false;
        }
        catch (Exception ex) {
            bRet = false;
        }
        catch (Throwable e) {
            // demais erros: mantém o resultado obtido até aqui
        }

        return bRet;
    }

    /* Rotina que verifica se um CÓDIGO de ATENDIMENTO é válido*/
    public static boolean valida_DV_Atendimento(String sCodigoComDV) {
        boolean bRet = true;

        if (sCodigoComDV == null)
            return false;

        // After formatting is stripped, the code is rebuilt from its first three and last eight
        // characters, 11 in all, and checked like a CPF. Fewer than eight characters throw from
        // substring, which is outside the try.
        sCodigoComDV = tiraFormato(sCodigoComDV.trim());
        
        String scodComp = sCodigoComDV.substring(0, 3);
        sCodigoComDV = scodComp + sCodigoComDV.substring(sCodigoComDV.length() - 8);

        try {
            if (bRet  ) { //bRet: deixa entrar no for apenas se for válido até agora.
                int d2 = 0;
                int d1 = 0;
                int resto = 0;
                int digito2 = 0;
                int digito1 = 0;

                for (int n_Count = 1; n_Count < sCodigoComDV.length()-1; n_Count++) {
                    int digitoCodigo = Integer.valueOf(sCodigoComDV.substring(n_Count-1, n_Count));
                    d1 = d1 + (11-n_Count)*digitoCodigo;
                    d2 = d2 + (12-n_Count)*digitoCodigo;
                }//for
                
                resto = d1%11;
                if (resto < 2)
                    digito1 = 0;
                else
                    digito1 = 11-resto;
                d2 += 2*digito1;
                resto = d2%11;
                 
                if (resto < 2)
                    digito2 = 0;
                else
                    digito2 = 11-resto;
                String nDigVerific = sCodigoComDV.substring(sCodigoComDV.length() - 2, sCodigoComDV.length());
                String nDigResult = String.valueOf(digito1) + String.valueOf(digito2);
                bRet = nDigVerific.equals(nDigResult);
            }//if bret
            else
                bRet = false;
        }catch (NumberFormatException numberFormatException) {
            bRet = false;
        }catch (Exception ex) {
            bRet = false;
        }catch (Throwable e) {
            // demais erros: mantém o resultado obtido até aqui
        }

        return bRet;
    }

    /**
     * Retira formatação de um String numérica, retorna um TEXTO sem pontos ou virgulas
     * bem cmo nenhuma separação de datas.  Ex.: para entrada "01/ 04.2010,23,5."
     * a saída será "01 042010235".
     * @param texto
     * @return
     */
    public static String tiraFormato(String texto){
        String sTexto = "";
        if (texto != null){
            sTexto = texto;
            sTexto = sTexto.replace(".", "");
            sTexto = sTexto.replace("/", "");
            sTexto = sTexto.replace("-", "");
            sTexto = sTexto.replace(",", "");
            return sTexto;
        }
        else
            return null;
    }

    /**
     * Retorna o DV de atendimento de um texto qualquer, independente se o mesmo
     * tiver formatação ou não. Formatação são os seguintes caracteres: pontos, vígulas e barras (/ - .).
     * Esta rotina anula a necessidade de a rotina que chamou esta, realizar
     * string concatenate com 00 para depois chamar outra rotina que valida um
     * CÓDIGO DE ATENDIMENTO.
     * @param sCodigoSemDV
     * @return
     */
    public static String get_DV_Atendimento(String sCodigoSemDV) {
        String sCodigoComDV = "";
        String sRet = "";

        if (sCodigoSemDV == null)
            return null;
        //concatena com "00" para ocupar a posição do DV, que não entra no
        //cálculo dos dígitos.
        sCodigoComDV = tiraFormato(sCodigoSemDV.trim()) + "00";

        // This is the same reshaping as in valida_DV_Atendimento, so at least six characters must
        // remain once formatting is removed. A non-digit in the kept part returns null.
        String scodComp = sCodigoComDV.substring(0, 3);
        sCodigoComDV = scodComp + sCodigoComDV.substring(sCodigoComDV.length() - 8);

        try {
           
                int d2 = 0;
                int d1 = 0;
                int resto = 0;
                int digito2 = 0;
                int digito1 = 0;

                for (int n_Count = 1; n_Count < sCodigoComDV.length()-1; n_Count++) {
                    int digitoCodigo = Integer.valueOf(sCodigoComDV.substring(n_Count-1, n_Count));
                    d1 = d1 + (11-n_Count)*digitoCodigo;
                    d2 = d2 + (12-n_Count)*digitoCodigo;
                }//for

                resto = d1%11;
                if (resto < 2)
                    digito1 = 0;
                else
                    digito1 = 11-resto;
                d2 += 2*digito1;
                resto = d2%11;

                if (resto < 2)
                    digito2 = 0;
                else
                    digito2 = 11-resto;
                String nDigVerific = sCodigoComDV.substring(sCodigoComDV.length() - 2, sCodigoComDV.length());
                String nDigResult = String.valueOf(digito1) + String.valueOf(digito2);
                // Only the two computed digits are returned, not the whole code.
                sRet = nDigResult;
                return  sRet;

        }
        catch (NumberFormatException numberFormatException) {
            sRet = null;
        }
        catch (Exception ex) {
            sRet = null;
        }
        catch (Throwable e) {
            // demais erros: retorna o valor obtido até aqui
        }
        return sRet;
    }

    public static String arrayDeBytes2String(byte [] array){
        String stringRetorno = "";
        int i = 0;
        for (byte b : array){
            // Signed decimal values are joined by colons, e.g. {10, -1} gives "10:-1", and
            // string2ArrayDeBytes reverses this. An empty array gives "", which does not parse
            // back.
            stringRetorno += ((++i == 1) ? "" : ":") +
                Byte.toString(b);
        }
        return stringRetorno;
    }

    public static byte[] string2ArrayDeBytes(String oString){
        // Each field must fit in a byte (-128 to 127) or NumberFormatException is thrown. An empty
        // string yields one empty field and throws.
        String [] arrayString = oString.split(":");
        byte[] array = new byte[arrayString.length];
        
        int i = 0;
        
        for (String valor : arrayString){
            array[i] = Byte.valueOf(valor.trim());
            i++;
        }
        return array;
    }

    /**
     * Ao receber um array de bytes converte retorno uma string com os mesmo dados,
     * que pode ser usado na memória para operacções ASCII
     * @param array
     * @return
     */
    public static String arrayDeBytes2Text(byte [] array){
        String stringRetorno = "";
        for (byte b : array){
            // The cast sign-extends, so only bytes 0 to 127 keep their character; byte -1 becomes
            // U+FFFF.
            stringRetorno += (char) b;
        }
        return stringRetorno;
    }

    /**
     * Quebra um texto trocando por uma quebra de linha o primeiro ESPAÇO
     * encontrado depois de 60 caracteres desde a última quebra; palavras
     * longas não são quebradas.
     * @param sTexto
     * @return
     */
    public static String quebraTexto(String sTexto){
        int i = 0;
        int maxByLine = 60;

        String line = sTexto;
        char digit[] = line.toCharArray();
        int count = 0;
       
        // Newlines already in the text do not reset the count. A null argument throws.
        for(i=0; i < digit.length; i++) {
            ++count;
            if( count > maxByLine ) {
                if ( digit[i] == ' '){
                    digit[i] = '\n';
                    count = 0;
                }
            }
        }
        line = new String(digit);
        return line;
    }
}
