/*
 * Starts the program by showing a splash window for at most five seconds. It then makes sure the
 * data folder and its conf subfolder exist and places certificates in conf. Finally it opens the
 * connection window, or reports an error if that preparation fails.
 */
package telas;

import DAO.Arquivo;
import DAO.Mapa;

import java.io.File;

import javax.swing.JOptionPane;

import negocio.Controlador;
import negocio.Eventos;

public class Principal {
    
    public static void main (String[] args) {
        frmEntrada telaEntrada= new frmEntrada();
        
        telaEntrada.setVisible(true);
        long t0= System.currentTimeMillis();
        // Mantém a tela de entrada por até 5 segundos ou até o usuário pedir para parar
        while (!telaEntrada.pediuPraParar() && (System.currentTimeMillis()-t0)<5000L);
        
        //Fecha_Entrada_Fianl
        telaEntrada.setVisible(false);
        telaEntrada.dispose();
        // Because of short-circuiting, a folder is created only when it is missing, and
        // certificates are placed only once both folders exist.
        if ( (!Arquivo.existeArquivoOuPasta(Mapa.BASEBANCO) && !Arquivo.criaPasta(Mapa.BASEBANCO)) || 
             (!Arquivo.existeArquivoOuPasta(Mapa.BASEBANCO+File.separator+"conf") && 
                     !Arquivo.criaPasta(Mapa.BASEBANCO+File.separator+"conf")) ||
                !new Arquivo(Mapa.BASEBANCO).colocaCertificados(Mapa.BASEBANCO+File.separator+"conf")){
            Eventos.addErro("Erro ao tentar criar arquivos de configuração do programa. Verifique suas permissões de acesso à pasta do programa.");
            JOptionPane.showMessageDialog(null, "Erro ao tentar criar arquivos de configuração do programa. Verifique suas permissões de acesso à pasta do programa.");
        } else {
            new frmConexao(new Controlador("0"));
        }

    }

}
