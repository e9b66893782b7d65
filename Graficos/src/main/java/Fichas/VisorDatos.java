package Fichas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Window showing a table model, with a button that exports it to a spreadsheet file.
 */
public class VisorDatos extends javax.swing.JFrame {

    /**Guarda el modeo de datos*/
    private DefaultTableModel modelo;

    /**
     * Creates new form Datos Class
     */
    public VisorDatos(DefaultTableModel modelo, String Titulo) {
        this.modelo = modelo;
        initComponents();

        // Must follow initComponents, which creates jTabla and gives it a two-column placeholder
        // model.
        this.jTabla.setModel(modelo);
        /*Centramos Posicion*/
        setLocationRelativeTo(null);
        /*Establecemos titulo y tamaño de la frame*/
        setTitle("Visor Datos " + Titulo);
        this.setSize(500, 400);

    }
    /**Metodo auxiliar usado para exportar a un XLS*/
    public void ExportaAHojaExcell() {
        // The export uses the model passed to the constructor.
        String message = crearFicheroXLS(modelo);
        if (message.equals("error")) {
            JOptionPane.showMessageDialog(this, "No se pudo crear el fichero para exportar.");
            return;
        }
        try {
            // Hands the path to the Windows shell, which opens it with the program registered for
            // .xls, so this only works on Windows.
            Runtime.getRuntime().exec("rundll32 shell32.dll,ShellExec_RunDLL \"" + message + "\"");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**Genera las cabeceras de la hoja excell.*/
    public String crearFicheroXLS(javax.swing.table.DefaultTableModel modelo) {
        // Writes tab-separated text under an .xls name: one line of column names, then one line
        // per row. Every cell, the last one included, is followed by a tab, and null cells are
        // written as "null". Returns the absolute path, or "error" if writing fails.
        try {
            //Creamos un archivo en la carpeta temporal
            File temp = File.createTempFile("Grafic", ".xls");
            int cab = modelo.getColumnCount();
            int row = modelo.getRowCount();
            PrintWriter out = new PrintWriter(new FileWriter(temp));
            StringBuffer sb = new StringBuffer();
            //generar el fichero XLS
            for (int i = 0; i < cab; i++) {
                sb.append(modelo.getColumnName(i)).append("\t");
            }
            out.println(sb.toString());
            for (int i = 0; i < row; i++) {
                sb = new StringBuffer();
                for (int col = 0; col < cab; col++) {
                    sb.append(modelo.getValueAt(i, col)).append("\t");
                }
                out.println(sb.toString());
            }
            out.close();
            // PrintWriter keeps write errors to itself; checkError reports them.
            if (out.checkError()) {
                return "error";
            }
            return temp.getAbsolutePath();
        } catch (IOException e) {
            return "error";
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabla = new MiJTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jButton1.setText(" Exportar a Excel");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        // Placeholder only; the constructor installs the real model afterwards.
        jTabla.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String [] {
                    "Title 1", "Title 2"
                }
                ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTabla.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTablaMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTabla);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        ExportaAHojaExcell();
    }

    private void jTablaMousePressed(java.awt.event.MouseEvent evt) {
    }

    /*Creamos una clase interna para que no se pueda editar la tabla interior*/
   class MiJTable extends JTable {

        /**
         * Overrides whatever the model reports, so no cell is ever editable.
         */
        public boolean isCellEditable(int fila, int col) {
            return false;
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTabla;
}
