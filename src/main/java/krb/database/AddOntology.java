/*
 * Collects a conf, a name, a title joined from two parts and a growing list of ontology terms,
 * then packs them into a five-string row with a derived category. Callers build the object, call
 * addOntology once per term, and only then call returnProtein, because the category is computed
 * from whatever list exists at that moment. categorySelect is static and has no side effects. It
 * scans thirteen regular expressions in a fixed order and returns the label paired with the first
 * one that matches. It falls back to U for an almost empty list and to N when nothing matches.
 */
package krb.database;

/**
 * Fields are public and mutable, so outside code can change ontologyList directly and bypass the
 * separator handling in addOntology.
 */
public class AddOntology
{
	//  Strings
	public String conf, name, title, ontologyList;
	
	public AddOntology(String inConf, String inName, String inT1, String inT2) 
	{
		super();
		conf = inConf;
		name = inName;
		// Joined with one space; a null part becomes the text null, and an empty second part
		// leaves a trailing space, e.g. ("Kinase", "") gives "Kinase ".
		title = inT1 + " " + inT2;
		// Starting empty means returnProtein on a fresh object yields category U, and it lets
		// addOntology tell its first term from later ones.
		ontologyList = "";
	}
	
	
	/**
	* Prepare writing to database.  Returns an array of Strings containing
	* the following elements:
	* *conf, name, title, category, ontology list*
	*/
	public String[] returnProtein()
	{
		// Category is recomputed on each call from the current list, so it reflects every term
		// added so far; a new array is built each time.
		String[] toReturn = {conf, name, title, categorySelect(ontologyList), ontologyList};
		return toReturn;
	}
	
	
	/**
	 * Appends one term with "; " between terms, e.g. adding "nucleus" then "DNA repair" gives
	 * "nucleus; DNA repair". Duplicates are kept, and a null input appends the text null.
	 */
	public void addOntology(String input)
	{
		// The separator depends on the current length: an empty string added first leaves the list
		// empty, so the next term gets no separator, while an empty term added later leaves a
		// dangling "; ".
		if (ontologyList.length() > 0)
		{
			ontologyList += "; ";
		}
		ontologyList += input;
	}
	
	
	
	/**
	 * Maps a semicolon-joined term list to one of the labels below; being static, it can classify
	 * any string, not just an instance's list. A null argument throws NullPointerException at the
	 * length check.
	 */
	public static String categorySelect(String inputString)
	{
		//  Check for empty ontologyList
		if (inputString.length() < 2)
		{
			// Inputs of zero or one character, such as "" from an object with no terms, skip
			// matching entirely; anything of two or more characters goes on to the expressions.
			return "U - Uncharacterized";
		}
		
		//  The categories must be matched to corresponding regular expressions.
		//  No match gives Category N:  Not Matched
		
		
		String toReturn = "N - Not Matched";
		
		// Paired by index with expressionArray while the loop is bounded by this array, so both
		// must keep the same length: a shorter expressionArray throws
		// ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored. C and B
		// each appear twice, so two different expressions can yield the same label.
		String[] category =
		{
			"D - Genome Maintenance",
			"C - Cellular Fate and Organization",
			"P - Translation",
			"B - Transcriptional Control",
			"T - Transcription",
			"M - Other Metabolism",
			"F - Protein Fate",
			"E - Energy Production",
			"C - Cellular Fate and Organization",
			"B - Transcriptional Control",
			"G - Amino Acid Metabolism",
			"A - Transport and Sensing",
			"R - Stress and Defence"
		};
		
		//  Matches to respective category array above (same index)
		String[] expressionArray = 
		{
			//  DNA maintenance
			".*(meiotic recombination|endonuclease|exonuclease|DNA metabolism|DNA recombination|maintenance of chromatin architecture" +
			"|mismatch repair|chromosome organization and biogenesis|excision repair|cell cycle|DNA packaging|" +
			"chromatin remodeling|chromatin assembly.disassembly|nucleosome assembly|telomerase.dependent telomere maintenance|" +
			"DNA helicase|DNA ligation|double.strand break repair|DNA bending|Chromatin|" +
			"centrosome|spermatogenesis|mitosis|kinetochore|mitotic checkpoint|3..5. exonuclease|" +
			"topoisomerase|mitotic|G1.S transition|DNA synthesis|cell cycle control|DNA repair|cell cycle regulator|" +
			"DNA replication).*",
			
			//  Cell shape
			//  Cell fate
			".*(cell.substrate junction assembly|cytoskeletal anchoring activity|fibrinogen|nucleotide exchange factor activity|" +
			"muscle thin filament tropomyosin|collagen type III|cytoskeleton organization and biogenesis|cell differentiation|adenylate cyclase activation|" +
			"apoptotic program|tumor necrosis factor receptor activity|intracellular signaling cascade|MAPKKK.cascade|" +
			"receptor.signaling.pathway|calcium.ion.binding.activity|phosphatase|GTPase|MAP.kinase|kinase|" +
			"signal.transduction|protein kinase|GTPase.activity|structural constituent of cytoskeleton|" +
			"cell motility|cell proliferation|G-protein coupled receptor protein signaling pathway|actin cytoskeleton organization|" +
			"skeletal development).*",
			
			//  Translation
			".*(RNA cap binding|methionine.tRNA ligase activity|glycosyltransferase|protein modification|" +
			"translation|peptidyl.prolyl|ribosomal.*subunit|" +
			"translation initiation factor|Protein synthesis).*",
			
			//  Transcriptional control
			".*(DNA methylation|chromatin silencing|transcription activating factor|transcription regulation).*",
			
			//  Transcription
			".*(mRNA catabolism|mRNA metabolism|spliceosome assembly|mRNA polyadenylation|mRNA cleavage|" +
			"RNA turnover|transcription|RNA processing|mRNA splicing|RNA splicing).*",
			
			//  Metabolism
			".*(phosphate metabolism|glycolipid catabolism|purine metabolism|ferroxidase activity|" +
			"leukotriene metabolism|fatty acid beta.oxidation|catalase activity|retinol dehydrogenase activity|" +
			"vitamin A metabolism|fatty acid metabolism|steroid metabolism|phospholipid catabolism|" +
			"glucose metabolism|cholesterol biosynthesis|urea cycle|GTP binding|ATP binding|" +
			"sorbitol metabolism|biosynthesis|cholesterol metabolism|cytidylyltransferase|adenosinetriphosphatase|" +
			"lipid metabolism|triacylglycerol metabolism|peptide metabolism|" +
			"Other metabolism|monooxygenase activity|acid phosphatase|" +
			"formyltransferase|cyclohydrolase|palmitoyltransferase|purine base metabolism|nucleic acid metabolism|CTP synthase|" +
			"purine nucleotide biosynthesis|phosphoribosyltransferase|ribonucleoside monophosphate biosynthesis|" +
			"adenylate kinase|adenylosuccinate lyase|GTP biosynthesis|guanylate kinase|orotidine.5..phosphate decarboxylase|" +
			"pyrimidine ribonucleotide biosynthesis|RNA helicase).*",
			
			//  Protein-fate
			".*(granzyme A activity|caspase activity|tissue kallikrein activity|complement factor I activity|macrophage elastase activity|" +
			"protein amino acid methylation|meprin A activity|granzyme B activity|calpain activity|protein.glutamine " +
			"gamma.glutamyltransferase activity|glutaredoxin|chaperone activity|cathepsin D activity|" +
			"protein targeting|beta.tubulin folding|NLS.bearing substrate.nucleus import|protein translocase activity|" +
			"asymmetric protein localization|protein.mitochondrial targeting|protein complex assembly|" +
			"proteasome|peptidase|aminopeptidase|endopeptidase|ubiquitin|polyubiquitin|ubiquitin conjugating enzyme|" +
			"Protein degradation|deubiquitylation|ubiquitin.specific protease|metalloendopeptidase" +
			"|proteolysis|peptidolysis|chaperonin|protein phosphorylation|glycosylation|protein folding" +
			"|Protein translocation|Nuclear.cytoplasmic transport|protein dephosphorylation|protein phosphatase).*",
			
			//  Energy
			".*(glycolysis|electron transfer flavoprotein|aerobic respiration|tricarboxylic acid cycle|" +
			"thioredoxin.disulfide reductase activity|energy pathways|L.malate dehydrogenase activity|" +
			"fumarate hydratase activity|starch catabolism|energy reserve metabolism|" +
			"glycerol.3.phosphate dehydrogenase|CoA carboxylase|glucosyltransferase|stearoyl-CoA|" +
			"trehalose catabolism|triose-phosphate|CoA carboxylase|glycogen phosphorylase" +
			"|CoA hydrolase|pentose-phosphate|galactose metabolism|pyruvate|electron transport" +
			"|fructose 6-phosphate metabolism|fructose metabolism|phosphopyruvate hydratase|" +
			"carbohydrate metabolism|glucokinase|Energy generation|glycogen metabolism" +
			"|glycogen synthase kinase 3|acetyl.CoA metabolism|ferrihemoprotein reductase).*",
			
			//  Cellular organization
			".*(M phase|germ cell migration|positive regulation of fibroblast proliferation|" +
			"apoptotic mitochondrial changes|" +
			"muscle development|neurogenesis|extracellular matrix organization and biogenesis|" +
			"regulation of cell growth|embryogenesis and morphogenesis|regulation of cell cycle" +
			"|cell adhesion|dynactin|microtubule" +
			"|actin binding|apoptosis|Cell polarity|signalling cascade" +
			"|cytokinesis|cell shape and cell size control|Cell structure).*",
			
			//  Regulation
			".*(transcription factor|transcription co.repressor|transcription activating factor).*",
			
			//  Amino Acid Metabolism
			".*(glutamine catabolism|aspartate catabolism|cysteine metabolism|amino acid metabolism|" +
			"protein amino acid phosphorylation|arginine catabolism|protein amino acid dephosphorylation|" +
			"serine catabolism|Amino.acid metabolism|carbamoyl.phosphate synthase).*",
			
			//  Transport
			".*(neuropeptide signaling pathway|integrin.mediated signaling pathway|calcium.release channel activity|" +
			"signal transducer activity|synaptic transmission|response to external stimulus|cell.cell " +
			"signaling|visual perception|chloride channel activity|phototransduction|" +
			"nuclear localization sequence binding|nuclear pore|mRNA.nucleus export|cytokine receptor binding|" +
			"snRNA.nucleus export|calmodulin.dependent cyclic.nucleotide phosphodiesterase activity|" +
			"exocytosis|SH3.SH2 adaptor protein activity|cell recognition|mitochondrial translocation|" +
			"receptor guanylyl cyclase signaling pathway|extracellular ligand.gated ion channel activity|" +
			"ligand.dependent nuclear receptor activity|integrin binding|kainate selective glutamate " +
			"receptor activity|transmembrane receptor activity|peroxisome matrix protein import|" +
			"sodium.hydrogen antiporter activity|peroxisome targeting signal.1 receptor activity|receptor activity|" +
			"GPI.anchored membrane.bound receptor|vesicle|protein secretion" +
			"|transporter|transport|endocytosis|protein transport" +
			"|glucose transporter|small molecule transport|vacuolar|integral plasma membrane protein" +
			"|vesicle transport|intracellular protein traffic).*",
			
			//  Stress and defence
			".*(anti.Gram.positive bacterial polypeptide induction|detection of pest.pathogen.parasite|" +
			"response to toxin|response to oxidative stress|humoral defense mechanism|chemotaxis" +
			"|response to cold|response to pest.pathogen.parasite|drug resistance|response to virus" +
			"|xenobiotic metabolism|response to wounding|response to stress|complement activation" +
			"|response to pathogenic bacteria|immune response|antimicrobial humoral response" +
			"|inflammatory response|adenosine deaminase|defense response|stress response" +
			"|Cell stress|response to viruses).*"
		};
		
		//  Match to regular expressions
		for (int i = 0; i < category.length; i++)
		{
			// String.matches must cover the whole input, which is why every expression is wrapped
			// in ".*(...).*". Matching is case-sensitive, and an unescaped "." inside a term
			// matches any single character, such as a space or a hyphen.
			// The first matching index wins, so reordering the expressions changes the category of
			// a list whose terms fall into several groups.
			if (inputString.matches(expressionArray[i]))
			{
				// A hit needs the whole input matched, and ".*" does not cross line terminators,
				// so an input containing a line break never reaches this return and ends as N.
				return category[i];
			}
		}
		
		// Reached when no expression matches, e.g. "dna repair" in lower case, which misses index
		// 0's "DNA repair" and every other term.
		return toReturn;
	}
	
	
	/**
	 * Demo that prints one classification to standard output.
	 */
	public static void main(String[] args)
	{
		// Index 0 is tried first and matches via "DNA helicase", "DNA ligation" and "double-strand
		// break repair" (the "." in "double.strand" accepts the hyphen), so this prints "CAT:  D -
		// Genome Maintenance".
		System.out.println("CAT:  " + categorySelect("membrane fraction; nucleus; ATP-dependent DNA helicase activity; double-stranded DNA binding; DNA ligation; double-strand break repair via nonhomologous end-joining"));
	}
}
