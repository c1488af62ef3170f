package negocio;

import telas.Principal;

public class main {

    public static void main(String[] args) {
        // trata possíveis parâmetros passados na chamada do programa
        // -t - testes no servidor; -v - testes VAMP; -d - debug.
        if (args != null && (args.length > 0 )) {
            for (int i=0; i < args.length; i++) {
                
                String argumento = args[i];
                argumento = argumento.trim();

                // Options match by prefix, so "-test" counts as "-t". Several may be combined, and
                // unknown ones are ignored.
                if (argumento.startsWith("-t"))
                    Eventos.setSrvTeste(true);
                else if (argumento.startsWith("-v"))
                    Eventos.setSrvTesteVAMP(true);
                else if (argumento.startsWith("-d"))
                    Eventos.setDebug(true);
            }
        }
        // Principal receives null, not args; the flags reach it only through Eventos.
        Principal.main(null);
    }
}
